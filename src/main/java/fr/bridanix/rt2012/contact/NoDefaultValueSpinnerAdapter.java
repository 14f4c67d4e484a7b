package fr.bridanix.rt2012.contact;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Wraps a spinner adapter and adds a "no value" entry at position 0,
 * shifting every wrapped item by one.
 */
public class NoDefaultValueSpinnerAdapter implements SpinnerAdapter {
	/**
	 * Position 0 of this adapter is the "no value" entry; position n maps to wrapped position n -
	 * 1.
	 */
	private final Context mContext;
	private final SpinnerAdapter mDefaultSpinnerAdapter;
	private final CharSequence mNoValueText;

	NoDefaultValueSpinnerAdapter(Context context, SpinnerAdapter defaultSpinnerAdapter, CharSequence noValueText) {
		mContext = context;
		mDefaultSpinnerAdapter = defaultSpinnerAdapter;
		mNoValueText = noValueText;
	}
	
	/**
	 * The closed-spinner "no value" view is inflated once and returned for every call, ignoring
	 * convertView; the drop-down one is inflated fresh each time. Its view type is ignored, so it
	 * is never handed to the wrapped adapter as a convertView.
	 */
	private TextView mTextView;
	
	private TextView getNoValueTextView(){
		if (mTextView == null){
			mTextView = createTextView(android.R.layout.simple_spinner_item);
			mTextView.setText(mNoValueText);
		}
		return mTextView;
	}
	
	
	private TextView getNoValueDropDownTextView(){
		TextView dropDownTextView = createTextView(android.R.layout.simple_spinner_dropdown_item);
		dropDownTextView.setText(mNoValueText);
		return dropDownTextView;
	}
	
	private TextView createTextView(int resourceId){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return (TextView) inflater.inflate(resourceId, null);
	}
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mDefaultSpinnerAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDefaultSpinnerAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		// Always one more than the wrapped adapter, so an empty wrapped adapter still gives 1.
		return mDefaultSpinnerAdapter.getCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 has no backing item and yields null.
		Object item=null;
		if (position > 0){
			item = mDefaultSpinnerAdapter.getItem(position - 1);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		long itemId = 0;
		if (position > 0){
			itemId = mDefaultSpinnerAdapter.getItemId(position - 1);
		}
		return itemId;
	}

	@Override
	public boolean hasStableIds() {
		return mDefaultSpinnerAdapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (position == 0){
			view = getNoValueTextView();
		}
		else {
			view = mDefaultSpinnerAdapter.getView(position - 1, convertView, parent);
		}
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
		if (position == 0){
			view = getNoValueDropDownTextView();
		}
		else {
			view = mDefaultSpinnerAdapter.getDropDownView(position - 1, convertView, parent);
		}
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		int itemViewType = IGNORE_ITEM_VIEW_TYPE;
		if (position > 0){
			itemViewType = mDefaultSpinnerAdapter.getItemViewType(position - 1);
		}
		return itemViewType;
	}

	@Override
	public int getViewTypeCount() {
		// The "no value" entry adds no type: a Spinner takes only adapters with one view type.
		return mDefaultSpinnerAdapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		// Reports only the wrapped adapter, so this can be true while getCount() returns 1.
		return mDefaultSpinnerAdapter.isEmpty();
	}

	
}
