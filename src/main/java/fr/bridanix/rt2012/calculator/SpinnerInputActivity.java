package fr.bridanix.rt2012.calculator;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

public class SpinnerInputActivity extends CalculatorInputActivity implements
		OnItemSelectedListener {

	/**
	 * A selection returns its position as the result and closes the screen. The spinner's own
	 * report of the preselected item, as on its first layout, is no choice and is ignored.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == SpinnerUtilities.getSelectedIndex(getIntent())) {
			return;
		}
		setResult(RESULT_OK,
				SpinnerUtilities.setSelectedIndex(new Intent(), position));
		finish();
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// nothing to do
	}

	@Override
	protected View createCustomView() {
		Spinner s = SpinnerUtilities.createSpinner(getIntent(), this);		
		s.setOnItemSelectedListener(this);
		return s;
	}
}
