/*
 * Base for the simulation screens that adds the simulation menu to the action bar; item clicks
 * still go through the inherited menu-manager forwarding.
 */
package fr.bridanix.rt2012.simulation;

import android.view.Menu;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.home.MainActionBarActivity;

abstract class MainSimulationActivity extends MainActionBarActivity {

	private static final String TAG = "MainSimulationActivity";

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.activity_simulation, menu);
		return true;
	}
	
}
