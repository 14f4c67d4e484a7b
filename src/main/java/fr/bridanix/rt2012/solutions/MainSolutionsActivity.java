/*
 * Base for the solutions screens that inflates one shared options menu for each; returning true
 * lets it show.
 */
package fr.bridanix.rt2012.solutions;

import android.view.Menu;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.home.MainActionBarActivity;

abstract class MainSolutionsActivity extends MainActionBarActivity {

	private static final String TAG = "MainSolutionsActivity";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_solutions, menu);
		return true;
	}
	
}
