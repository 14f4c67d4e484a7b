/*
 * An activity with no members of its own, inheriting Activity's defaults.
 */
package fr.bridanix.rt2012;

import android.app.Activity;

public class CalculatorResultActivity extends Activity {

}
