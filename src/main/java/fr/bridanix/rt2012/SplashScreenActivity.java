/*
 * Launcher screen: shows the splash layout, then after the delay starts MainActivity with the
 * advert flag set and finishes itself, so back does not return to the splash.
 */
package fr.bridanix.rt2012;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher: shows the splash screen briefly, then the home screen with its advert.
 */
public class SplashScreenActivity extends Activity {

	/**
	 * Delay in milliseconds before the home screen opens.
	 */
	private static final int SPLASH_DISPLAY_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				final Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
				MainActivity.activateAdvert(intent);
				startActivity(intent);
				finish();
			}
		}, SPLASH_DISPLAY_TIME);
	}
}
