package fr.bridanix.rt2012;

import android.app.Activity;

/**
 * Empty here; the calculator screen lives in fr.bridanix.rt2012.calculator.CalculatorActivity.
 */
public class CalculatorActivity extends Activity {

}
