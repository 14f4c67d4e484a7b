/*
 * Custom tab widget: a row of clickable tab items above a frame that holds only the selected tab's
 * content. Tabs are appended with addTab, and each item's click listener captures its position.
 * setCurrentTab swaps the content by clearing the frame, asking the tab's factory for a view, and
 * toggling the selected state and icon. Tabs must be added before one is selected, since selection
 * indexes both the item row and the spec list by position.
 */
package fr.bridanix.rt2012.essential;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.bridanix.rt2012.R;

import java.util.ArrayList;
import java.util.List;

final class TabHost extends FrameLayout {
	private final LayoutInflater mInflater;
	/**
	 * Marks the state before the first setCurrentTab, when there is no previous tab to unselect.
	 */
	private final static int NO_SELECTED_TAB_INDEX=-1;
	private final LinearLayout mTabView;
	private List<TabSpec> mTabSpecs;
	private final FrameLayout mTabContent;
	private int mCurrentSelectedTabIndex;
	
	public TabHost(Context context){
		super(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup tabhost = (ViewGroup) mInflater.inflate(R.layout.tabhost, null);
		addView(tabhost);
		mTabView = (LinearLayout) tabhost.findViewById(R.id.tabview);
		mTabContent = (FrameLayout)tabhost.findViewById(R.id.tabcontent);
		mCurrentSelectedTabIndex = NO_SELECTED_TAB_INDEX;
	}

	private List<TabSpec> getTabSpecs() {
		if (mTabSpecs  == null){
			mTabSpecs = new ArrayList<TabSpec>();
		}
		return mTabSpecs;
	}

	
	public TabSpec newTabSpec(String identifier){
		return new TabSpec(identifier);
	}
	
	public int getCurrentSelectedTabIndex() {
		return mCurrentSelectedTabIndex;
	}
	
	public void addTab(TabSpec tabSpec){
		View tabItem = createTabView(tabSpec);
		// Zero width with weight 1 shares the row equally among all tabs.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		layoutParams.gravity=Gravity.CENTER;
		int marginLeft=0;
		// The spec list does not yet hold the tab being added, so it is empty only for the first
		// one.
		if (!getTabSpecs().isEmpty()){
			// one pixel separator between consecutive tabs
			marginLeft = 1;
		}
		layoutParams.setMargins(marginLeft, 0, 0, 0);
		mTabView.addView(tabItem, layoutParams);
		getTabSpecs().add(tabSpec);
	}

	private View createTabView(TabSpec tabSpec) {
		View tabView;
		int drawableIdentifier = tabSpec.getDrawableIdentifier();
		// A positive drawable id picks the item layout with an icon; 0, stored by the shorter
		// setIndicator overloads, gives the text-only item.
		if (drawableIdentifier > 0){
			tabView = mInflater.inflate(R.layout.compound_tabview_item, null);
			TextView tabText = ((TextView)tabView.findViewById(R.id.tabview_item_text));
			tabText.setText(tabSpec.getIndicator());
			// Children are made non-clickable so taps reach the listener set on the whole item.
			tabText.setClickable(false);
			ImageView tabIcon = ((ImageView)tabView.findViewById(R.id.tabview_item_image));
			tabIcon.setImageResource(drawableIdentifier);			
			tabIcon.setClickable(false);
		}
		else {
			tabView = mInflater.inflate(R.layout.tabview_item, null);
			((TextView)tabView).setText(tabSpec.getIndicator());
		}
		// Read before addTab appends the spec, this size equals the new tab's index, e.g. the
		// third tab added captures 2.
		tabView.setOnClickListener(new TabSpecClickListener(getTabSpecs().size()));
		return tabView;
	}
	
	public void setCurrentTab(int tabIndex){
		// Reselecting the current tab does nothing, so its content is not rebuilt.
		if (tabIndex != mCurrentSelectedTabIndex){
			// The previous tab is unselected while the index still points at it, because selectTab
			// reads drawables through mCurrentSelectedTabIndex rather than its argument.
			cleanTabContent();
			unselectPreviousTab();
			updateSelectedTabIndex(tabIndex);
			setupTabContent(tabIndex);
			selectNewTab(tabIndex);
		}
	}

	private void selectNewTab(int tabIndex){
		selectTab(mCurrentSelectedTabIndex, true);
	}
	
	private void setupTabContent(int tabIndex) {
		TabSpec tabSpec = getTabSpecs().get(tabIndex);
		// The factory decides whether the view is new or reused; the frame was emptied just
		// before, so it ends up holding only this content view.
		View tabContent = tabSpec.getTabContentFactory().createTabContent(tabSpec.getIdentifier());
		mTabContent.addView(tabContent);
	}

	private void updateSelectedTabIndex(int tabIndex) {
		mCurrentSelectedTabIndex = tabIndex;
	}

	private void unselectPreviousTab() {
		if(mCurrentSelectedTabIndex != NO_SELECTED_TAB_INDEX){
			selectTab(mCurrentSelectedTabIndex, false);
		}
	}

	/**
	 * Sets the item's selected state and, when the spec has a matching icon id, swaps to the
	 * selected or normal drawable. A 0 id leaves the image untouched and skips looking up an image
	 * view that text-only items lack.
	 */
	private void selectTab(int atIndex, boolean selected){
		View tabView = mTabView.getChildAt(atIndex);
		tabView.setSelected(selected);
		
		int selectedDrawableIdentifier;
		if (selected){
			selectedDrawableIdentifier = getTabSpecs().get(mCurrentSelectedTabIndex).getSelectedDrawableIdentifier();
		}
		else {
			selectedDrawableIdentifier = getTabSpecs().get(mCurrentSelectedTabIndex).getDrawableIdentifier();
		}
		
		if (selectedDrawableIdentifier > 0){
			ImageView tabIcon = (ImageView)tabView.findViewById(R.id.tabview_item_image);
			tabIcon.setImageResource(selectedDrawableIdentifier);
		}
	}
	
	private void cleanTabContent(){
		mTabContent.removeAllViews();
	}
	
	private class TabSpecClickListener implements OnClickListener {
		private final int mTabSpecIndex;
		
		public TabSpecClickListener(int tabSpecIndex){
			mTabSpecIndex = tabSpecIndex;
		}

		@Override
		public void onClick(View v) {
			setCurrentTab(mTabSpecIndex);
		}
	}
		
	/**
	 * Fluent tab description; the one- and two-argument setIndicator calls store 0 for the
	 * drawable ids they omit.
	 */
	class TabSpec {
		private final String mIdentifier;
		private CharSequence mIndicator;
		private int mDrawableIdentifier;
		private android.widget.TabHost.TabContentFactory mTabContentFactory;
		private int mSelectedDrawableIdentifier;
		
		public TabSpec(String identifier){
			mIdentifier=identifier;
		}

		public String getIdentifier(){
			return mIdentifier;
		}
		
		public TabSpec setIndicator(CharSequence indicator){
			setIndicator(indicator, 0);
			return this;
		}
		
		public TabSpec setIndicator(CharSequence indicator, int drawableIdentifier){
			setIndicator(indicator, drawableIdentifier, 0);
			return this;
		}
		
		public TabSpec setIndicator(CharSequence indicator, int drawableIdentifier, int selectedDrawableIdentifier){
			mIndicator = indicator;
			mDrawableIdentifier = drawableIdentifier;
			mSelectedDrawableIdentifier = selectedDrawableIdentifier;
			return this;
		}

		public CharSequence getIndicator() {
			return mIndicator;
		}

		public int getDrawableIdentifier() {
			return mDrawableIdentifier;
		}
		
		public int getSelectedDrawableIdentifier() {
			return mSelectedDrawableIdentifier;
		}

		public TabSpec setContent(android.widget.TabHost.TabContentFactory tabContentFactory){
			mTabContentFactory = tabContentFactory;
			return this;
		}
		
		public android.widget.TabHost.TabContentFactory getTabContentFactory(){
			return mTabContentFactory;
		}
	}
}
