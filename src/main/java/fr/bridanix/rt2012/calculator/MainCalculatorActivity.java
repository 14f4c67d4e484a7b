package fr.bridanix.rt2012.calculator;

import android.view.Menu;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.home.MainActionBarActivity;

/**
 * Shared base for calculator screens; it adds the calculator menu to the action bar.
 */
abstract class MainCalculatorActivity extends MainActionBarActivity {

	@SuppressWarnings("unused")
	private static final String TAG =
			"MainCalculatorActivity";

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_calculator, menu);
		return true;
	}

}
