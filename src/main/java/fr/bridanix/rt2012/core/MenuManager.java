/*
 * Dispatches a selected menu item id for the activity that received it.
 */
package fr.bridanix.rt2012.core;

import android.app.Activity;

public interface MenuManager {
	void handleMenuItem(int id, Activity caller);
}
