/*
 * Stand-in for GreenDroid's GDActivity (GreenDroid is served by no registry): only the members
 * that this app calls. The platform action bar plays GreenDroid's action bar.
 */
package greendroid.app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

/**
 * An activity under an action bar that shows the screen's label and a home button; a click on
 * the home button reaches onOptionsItemSelected as android.R.id.home.
 */
public class GDActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Sets the screen's content below the action bar.
	 */
	public void setActionBarContentView(int resID) {
		setContentView(resID);
	}
}
