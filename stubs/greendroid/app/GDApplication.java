/*
 * Stand-in for GreenDroid's GDApplication (GreenDroid is served by no registry): only the members
 * that this app calls.
 */
package greendroid.app;

import android.app.Application;

/**
 * The application base class: it tells which activity is the home screen.
 */
public abstract class GDApplication extends Application {

	/**
	 * @return the class of the home activity, or null when the application has none
	 */
	public Class<?> getHomeActivityClass() {
		return null;
	}
}
