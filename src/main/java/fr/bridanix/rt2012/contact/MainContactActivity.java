/*
 * Shared base for the contact screens that inflates the contact menu into the action bar;
 * returning true makes the menu show.
 */
package fr.bridanix.rt2012.contact;

import android.view.Menu;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.home.MainActionBarActivity;

abstract class MainContactActivity extends MainActionBarActivity {

	private static final String TAG = "MainContactActivity";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// inflate right menu
		getMenuInflater().inflate(R.menu.activity_contact, menu);
		return true;
	}
}
