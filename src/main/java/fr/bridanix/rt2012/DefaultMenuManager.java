/*
 * Turns menu item ids into activity launches. At construction it builds a table from ids to
 * activity classes: the Android home id maps to the application's home activity class, and the
 * rest come from two resource arrays read in parallel. handleMenuItem later looks up the class for
 * an id and starts it from the calling activity.
 */
package fr.bridanix.rt2012;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.SparseArray;

import fr.bridanix.rt2012.core.MenuManager;

import greendroid.app.GDApplication;

public class DefaultMenuManager implements MenuManager {

    private static final String TAG = "DefaultMenuManager";

    /**
     * Filled once from the constructor and only read afterwards by handleMenuItem.
     */
    private SparseArray<Class<?>> mActivityMap;

    private GDApplication mApplication;

    public DefaultMenuManager(GDApplication application) {
        mApplication = application;
        setupActivityMap();
    }

    /**
     * Creates the map with room for five entries on first use, so registration and lookup share
     * one instance.
     */
    private SparseArray<Class<?>> getActivityMap() {
        if (mActivityMap == null) {
            mActivityMap = new SparseArray<Class<?>>(5);
        }
        return mActivityMap;
    }

    @Override
    public void handleMenuItem(int menuItemId, Activity fromActivity) {
        Intent intent = new Intent(fromActivity, getActivityMap().get(menuItemId));
        fromActivity.startActivity(intent);
    }

    private void setupActivityMap() {

        // Registered before the resource entries, so a resource entry with the same id replaces
        // it, because put overwrites.
        registerActivity(android.R.id.home, mApplication.getHomeActivityClass());

        final String packageName = mApplication.getPackageName();
        final Resources res = mApplication.getResources();

        // menu ids and target activity class names are paired by index
        final String[] menuTargetActivities = res.getStringArray(R.array.menu_target_activities);
        final TypedArray menuIds = res.obtainTypedArray(R.array.menu_ids);

        // The number of class names sets the loop count, and entry i of menu_ids is paired with
        // entry i of the names.
        for (int i = 0; i < menuTargetActivities.length; i++) {
            final int menuId = menuIds.getResourceId(i, 0);
            // The name is appended to the package name with no separator, so an entry such as
            // ".calculator.CalculatorActivity" resolves under the application package.
            final String activityClassName = packageName + menuTargetActivities[i];
            registerActivity(menuId, activityClassName);
        }
        // The TypedArray is recycled after the last read, as its contract requires.
        menuIds.recycle();
    }

    private void registerActivity(int menuId, String activityClassName) {
        try {
            registerActivity(menuId, Class.forName(activityClassName));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Could not create Activity Class " + activityClassName);
            e.printStackTrace();
        }
    }

    private void registerActivity(int menuId, Class<?> activity) {
        getActivityMap().put(menuId, activity);
    }
}
