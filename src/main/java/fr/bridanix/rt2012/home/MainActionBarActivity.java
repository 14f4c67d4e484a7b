/*
 * Base activity for screens using the GreenDroid action bar. onCreate sets the window background,
 * then hands layout setup to the subclass hook, then applies the shared typeface to the whole view
 * tree. Selected menu items are passed to the application's menu manager before the default
 * handling runs.
 */
package fr.bridanix.rt2012.home;

import android.os.Bundle;
import android.view.MenuItem;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.RT2012Application;
import fr.bridanix.rt2012.ui.util.TypefaceManager;

import greendroid.app.GDActivity;

abstract public class MainActionBarActivity extends GDActivity {
	private RT2012Application getRT2012Application() {
		return (RT2012Application) getApplication();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bg));
		// Runs before updateTypefaceView so the typeface also reaches the views the subclass has
		// just inflated.
		initOnCreate(savedInstanceState);
		updateTypefaceView();
	}

	abstract protected void initOnCreate(final Bundle savedInstanceState);

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		handleMenuItem(item.getItemId());
		return super.onOptionsItemSelected(item);
	}

	private void handleMenuItem(final int menuItemId) {
		getRT2012Application().getMenuManager()
				.handleMenuItem(menuItemId, this);
	}

	protected void updateTypefaceView() {
		TypefaceManager.getTypefaceManager().updateTypefaceView(
				getWindow().getDecorView());
	}
}
