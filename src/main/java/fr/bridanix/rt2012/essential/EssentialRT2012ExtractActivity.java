/*
 * Displays the extracts listed in a JSON resource as tabs, one per extract, each showing that
 * extract's HTML page. The extract array is loaded once and cached, and the tab index doubles as
 * the array index in each content factory. Each tab label is the upper-cased title, with icons
 * resolved from the extract's image names. Tab 0 is selected before the host is attached to the
 * layout.
 */
package fr.bridanix.rt2012.essential;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.WebViewActivity;
import fr.bridanix.rt2012.ui.util.Utils;

public class EssentialRT2012ExtractActivity extends MainEssentialActivity {

	private static final String TAG="EssentialRT2012ExtractActivity";
	private RT2012Extract[] mRt2012Extracts;
	
	private RT2012Extract[] getRt2012Extracts() {
		if (mRt2012Extracts == null){
			mRt2012Extracts = new RT2012Extracts(getResources()).getRt2012Extracts();
		}
		return mRt2012Extracts;
	}

	/**
	 * The index must lie within the array built in initOnCreate.
	 */
	private RT2012Extract getExtract(int atIndex){
		return getRt2012Extracts()[atIndex];
	}
	
	@Override
	public void initOnCreate(Bundle savedInstanceState) {
		setActionBarContentView(R.layout.activity_essential_extracts);
		TabHost tabs = new TabHost(this);
		int tabIndex = 0;
		for (RT2012Extract extract : getRt2012Extracts()){
			TabHost.TabSpec tab = tabs.newTabSpec("tab"+tabIndex)
					.setIndicator(extract.getTitle().toUpperCase(), 
							Utils.resourceIdentifierFromResourceFile(getResources(), extract.getImageOff(), "drawable", getPackageName()), 
							Utils.resourceIdentifierFromResourceFile(getResources(), extract.getImageOn(), "drawable", getPackageName()))
					.setContent(new ExtractTabContentFactory(tabIndex));
			tabs.addTab(tab);
			tabIndex++;
		}
		tabs.setCurrentTab(0);
		((ViewGroup)findViewById(R.id.tabhost_container)).addView(tabs);
	}
	
	private final class ExtractTabContentFactory implements android.widget.TabHost.TabContentFactory {
		private final int mExtractIndex;
		private View mTabContent;
		
		ExtractTabContentFactory(int extractIndex) {
			mExtractIndex = extractIndex;
		}

		@Override
		public View createTabContent(String tag) {
			// The content view is built on first request and reused afterwards, so switching back
			// to a tab shows the same WebView without reloading its HTML.
			if (mTabContent == null){
				WebView extractContainer = new WebView(EssentialRT2012ExtractActivity.this);
				extractContainer.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						Intent intent = new Intent(view.getContext(), WebViewActivity.class);
						intent.setAction(Intent.ACTION_VIEW );
						intent.putExtra("URL", Uri.parse(url));
						view.getContext().startActivity(intent);
						return true;
					}
				});
				
				String htmlContentFileName = getExtract(mExtractIndex).getContentFileName();
				// The JSON holds a resource name, not an id, so it is resolved at run time against
				// the raw resources of this package.
				int htmlContentFileId = Utils.resourceIdentifierFromResourceName(getResources(), htmlContentFileName, "raw", getPackageName());
				
				Utils.loadData(getResources(), extractContainer, htmlContentFileId);
				mTabContent = extractContainer;
			}
			return mTabContent;
		}
	}
	
}
