package fr.bridanix.rt2012.essential;

import android.view.Menu;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.home.MainActionBarActivity;

/**
 * Shared base for the essential screens, all of which show the same action bar menu.
 */
abstract class MainEssentialActivity extends MainActionBarActivity {

	private static final String TAG="MainEssentialActivity";
	
	/**
	 * Returning true displays the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_essential, menu);
		return true;
	}

}
