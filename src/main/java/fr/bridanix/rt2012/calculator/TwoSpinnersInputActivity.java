/*
 * Input screen that asks for two choices in turn, a hot and a cold energy source, each from its
 * own Spinner filled from Intent extras. Right after creation the starting indexes of both are
 * copied into one result Intent, which is kept for the whole activity. Every choice updates that
 * same Intent, so the result always holds both indexes. Picking a hot source sets the result and
 * opens the cold list; picking a cold source sets the result and closes the screen. The caller
 * reads both indexes back with the matching getters.
 */
package fr.bridanix.rt2012.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class TwoSpinnersInputActivity extends CalculatorInputActivity implements
		OnItemSelectedListener {


	private static final String HOT_ENERGY_SOURCE_SPINNER_SELECTED_INDEX_VAR_NAME =
			"hot.energy.source.spinner.selected.index";

	private static final String HOT_ENERGY_SOURCE_SPINNER_VALUES_VAR_NAME =
			"hot.energy.source.spinner.values";

	private static final String COLD_ENERGY_SOURCE_SPINNER_SELECTED_INDEX_VAR_NAME =
			"cold.energy.source.spinner.selected.index";

	private static final String COLD_ENERGY_SOURCE_SPINNER_VALUES_VAR_NAME = 
			"cold.energy.source.spinner.values";

	/**
	 * Kept so onItemSelected can tell the two spinners apart and so the cold list can be opened
	 * from code.
	 */
	private Spinner mHotEnergySourceSpinner;

	private Spinner mColdEnergySourceSpinner;
	
	/**
	 * 
	 * Created lazily; filled with the initial selections in
	 * {@link #onCreate(Bundle) onCreate(Bundle)}.
	 * 
	 *
	 */
	private Intent mIntentToCommunicateResult;
	
	static Intent setHotEnergySourceValues(Intent intent, String[] values) {
		return intent.putExtra(HOT_ENERGY_SOURCE_SPINNER_VALUES_VAR_NAME, values);
	}

	static String[] getHotEnergySourceValues(Intent intent) {
		return intent.getStringArrayExtra(HOT_ENERGY_SOURCE_SPINNER_VALUES_VAR_NAME);
	}
	
	static Intent setSelectedHotEnergySourceIndex(Intent intent, int selectedIndex) {
		return intent.putExtra(HOT_ENERGY_SOURCE_SPINNER_SELECTED_INDEX_VAR_NAME, selectedIndex);
	}

	static int getHotEnergySourceSelectedIndex(Intent intent) {
		return intent.getIntExtra(HOT_ENERGY_SOURCE_SPINNER_SELECTED_INDEX_VAR_NAME, 0);
	}

	static Intent setColdEnergySourceValues(Intent intent, String[] values) {
		return intent.putExtra(COLD_ENERGY_SOURCE_SPINNER_VALUES_VAR_NAME, values);
	}

	static String[] getColdEnergySourceValues(Intent intent) {
		return intent.getStringArrayExtra(COLD_ENERGY_SOURCE_SPINNER_VALUES_VAR_NAME);
	}
	
	static Intent setSelectedColdEnergySourceIndex(Intent intent, int selectedIndex) {
		return intent.putExtra(COLD_ENERGY_SOURCE_SPINNER_SELECTED_INDEX_VAR_NAME, selectedIndex);
	}

	static int getColdEnergySourceSelectedIndex(Intent intent) {
		return intent.getIntExtra(COLD_ENERGY_SOURCE_SPINNER_SELECTED_INDEX_VAR_NAME, 0);
	}
	
	/**
	 * Lazy creation lets setup and the listener share one Intent, whichever runs first.
	 */
	private Intent getIntentToCommunicateResult() {
		if (mIntentToCommunicateResult == null) {
			mIntentToCommunicateResult = new Intent();
		}
		return mIntentToCommunicateResult;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Any spinner other than the hot one is treated as the cold one. A report of the index
		// already in the result, as on the first layout, is no choice and is ignored.
		if (parent == mHotEnergySourceSpinner) {
			// The comparison uses the result Intent, not the launching one, so after a pick the
			// new index becomes the one ignored.
			if (position == getHotEnergySourceSelectedIndex(getIntentToCommunicateResult())) {
				return;
			}
			// The hot choice is already set as the RESULT_OK result before the cold list opens, so
			// it stays the result if the screen ends without a cold pick.
			setResult(RESULT_OK, setSelectedHotEnergySourceIndex(
										getIntentToCommunicateResult(),
										position));
			// performClick opens the cold spinner's drop-down so the second choice follows at
			// once.
			mColdEnergySourceSpinner.performClick();
		} else {
			if (position == getColdEnergySourceSelectedIndex(getIntentToCommunicateResult())) {
				return;
			}
			setResult(RESULT_OK, setSelectedColdEnergySourceIndex(
											getIntentToCommunicateResult(),
											position));
			finish();
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// nothing to do
	}

	@Override
	protected View createCustomView() {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		TextView hotEnergySourceTextView = new TextView(this);
		hotEnergySourceTextView.setText("Chaud");
		hotEnergySourceTextView.setTextColor(getResources().getColor(android.R.color.black));
		linearLayout.addView(hotEnergySourceTextView);
		mHotEnergySourceSpinner = SpinnerUtilities.createSpinner(
														getHotEnergySourceValues(getIntent()),
														getHotEnergySourceSelectedIndex(getIntent()),
														this);
		// Both spinners share this activity as listener; onItemSelected tells them apart by the
		// parent argument.
		mHotEnergySourceSpinner.setOnItemSelectedListener(this);
		linearLayout.addView(mHotEnergySourceSpinner);
		
		TextView coldEnergySourceTextView = new TextView(this);
		coldEnergySourceTextView.setText("Froid");
		coldEnergySourceTextView.setTextColor(getResources().getColor(android.R.color.black));
		linearLayout.addView(coldEnergySourceTextView);
		mColdEnergySourceSpinner = SpinnerUtilities.createSpinner(
														getColdEnergySourceValues(getIntent()),
														getColdEnergySourceSelectedIndex(getIntent()),
														this);
		mColdEnergySourceSpinner.setOnItemSelectedListener(this);
		linearLayout.addView(mColdEnergySourceSpinner);

		return linearLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate; the spinners' first reports of their starting indexes
		// come later, at layout, and then match the result Intent and are ignored.
		setupIntentToCommunicateResult();
	}

	private void setupIntentToCommunicateResult() {
		// E.g. launched with hot 2 and cold 0, the result Intent starts as hot 2, cold 0; picking
		// hot 3 then changes only the hot index.
		setSelectedHotEnergySourceIndex(getIntentToCommunicateResult()
											,getHotEnergySourceSelectedIndex(getIntent()));
		setSelectedColdEnergySourceIndex(getIntentToCommunicateResult()
											,getColdEnergySourceSelectedIndex(getIntent()));
	}
}
