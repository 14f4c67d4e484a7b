/*
 * The home screen. It shows a rotating advert dialog when the launching intent carries a boolean
 * flag, then clears that flag so the advert appears once per launch. Every navigation button goes
 * through the application's MenuManager, and the info image opens the legal disclaimer.
 */
package fr.bridanix.rt2012;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import fr.bridanix.rt2012.ui.util.TypefaceManager;

public class MainActivity extends Activity {

    /**
     * Key of the boolean extra that requests the advert. It is read and written only through the
     * static helpers below.
     */
    private static final String ADVERTISING_ACTIVATED_VAR_NAME = "advert.activated";

    private AdvertActivityHelper mAdvertActivityHelper;

    /**
     * Callers mark an intent with this before starting this activity, so the advert is shown when
     * the activity starts.
     */
    static void activateAdvert(Intent intent) {
        setAdvertActivated(intent, true);
    }

    static void deactivateAdvert(Intent intent) {
        setAdvertActivated(intent, false);
    }

    private static void setAdvertActivated(Intent intent, boolean advertActivated) {
        intent.putExtra(ADVERTISING_ACTIVATED_VAR_NAME, advertActivated);
    }

    /**
     * An intent without the extra reads as false, so a plain launch shows no advert.
     */
    static boolean isAdvertActivated(Intent intent) {
        return intent.getBooleanExtra(ADVERTISING_ACTIVATED_VAR_NAME, false);
    }

    protected RT2012Application getRT2012Application() {
        return (RT2012Application) getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper builds its dialog from this activity's context, so it must be created after
        // super.onCreate.
        mAdvertActivityHelper = new AdvertActivityHelper(this);
        setContentView(R.layout.main);
        // Runs after setContentView, because the typeface pass walks the decor view and needs the
        // inflated layout inside it.
        TypefaceManager.getTypefaceManager().updateTypefaceView(getWindow().getDecorView());

        final ImageView infos = (ImageView) findViewById(R.id.imageView3);
        infos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent disclaimerIntent = new Intent(MainActivity.this, LegalDisclaimerActivity.class);
                disclaimerIntent.setAction(Intent.ACTION_EDIT);
                MainActivity.this.startActivity(disclaimerIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mAdvertActivityHelper = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getIntent returns the same Intent on each call. Clearing the flag after showing means a
        // later onStart, such as on returning from another screen, does not show the advert again.
        if (isAdvertActivated(getIntent())) {
            mAdvertActivityHelper.showAdvertDialog();
            deactivateAdvert(getIntent());
        }
    }

    public void gotoCalculator(View view) {
        handleMenuItem(R.id.menu_calculator);
    }

    public void gotoEssential(View view) {
        handleMenuItem(R.id.menu_essential);
    }

    public void gotoSolutions(View view) {
        handleMenuItem(R.id.menu_solutions);
    }

    public void gotoSimulation(View view) {
        handleMenuItem(R.id.menu_simulation);
    }

    public void gotoContact(View view) {
        handleMenuItem(R.id.menu_contact);
    }

    /**
     * Resolves the id through the application's menu manager, which starts the activity registered
     * for it.
     */
    private void handleMenuItem(int menuItemId) {
        getRT2012Application().getMenuManager().handleMenuItem(menuItemId, this);
    }
}
