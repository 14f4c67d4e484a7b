/*
 * Helpers that build a Spinner from string values and a starting index, and that store or read
 * those values and the index as Intent extras under shared keys. Callers put the values and index
 * in the launching Intent, and the input activity builds the spinner from it. The chosen position
 * travels back in a result Intent under the same index key.
 */
package fr.bridanix.rt2012.calculator;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerUtilities {

	private static final String TAG =
			"SpinnerUtilities";

	private static final String SPINNER_SELECTED_INDEX_VAR_NAME =
			"spinner.selected.index";

	private static final String SPINNER_VALUES_VAR_NAME =
			"spinner.values";

	static Spinner createSpinner(String[] values,
			int index,
			Context context) {
		Spinner spinner = new Spinner(context);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				context,
				android.R.layout.simple_spinner_item,
				values);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Selecting the starting index makes the listener later report that position once; callers
		// compare against it to ignore that report.
		spinner.setSelection(index, true);
		return spinner;
	}


	static Spinner createSpinner(Intent intent, Context context) {
		return createSpinner(getValues(intent),
				getSelectedIndex(intent),
				context);
	}

	static Intent setSelectedIndex(Intent intent, int selectedIndex) {
		return intent.putExtra(SPINNER_SELECTED_INDEX_VAR_NAME, selectedIndex);
	}

	static int getSelectedIndex(Intent intent) {
		// A missing index reads as 0, the first value.
		return intent.getIntExtra(SPINNER_SELECTED_INDEX_VAR_NAME, 0);
	}

	static Intent setValues(Intent intent, String[] values) {
		return intent.putExtra(SPINNER_VALUES_VAR_NAME, values);
	}

	static String[] getValues(Intent intent) {
		return intent.getStringArrayExtra(SPINNER_VALUES_VAR_NAME);
	}
}
