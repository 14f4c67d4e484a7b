/*
 * Application object that builds the shared typeface manager once at process start and creates a
 * single menu manager on first request. It reports MainActivity as the home screen.
 */
package fr.bridanix.rt2012;

import fr.bridanix.rt2012.core.MenuManager;
import fr.bridanix.rt2012.ui.util.TypefaceManager;

import greendroid.app.GDApplication;

/**
 * The application: it creates the typeface manager at start and holds the menu manager.
 */
public class RT2012Application extends GDApplication {

	private MenuManager mMenuManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// every screen reads the typeface manager, so it exists before the first one starts
		TypefaceManager.createTypefaceManager(getAssets());
	}

	public MenuManager getMenuManager() {
		// Created on the first call only; later calls return the same instance.
		if (mMenuManager == null) {
			mMenuManager = new DefaultMenuManager(this);
		}
		return mMenuManager;
	}

	@Override
	public Class<?> getHomeActivityClass() {
		return MainActivity.class;
	}
}
