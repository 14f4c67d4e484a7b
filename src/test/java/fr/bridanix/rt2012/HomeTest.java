/*
 * Robolectric tests of the app's entry path: the handover from launcher to home, the advert
 * dialog's timing and rotation, the home buttons, the section menus and the legal notice. Each
 * test drives activities through Host, and the advert checks compare the resource id that the
 * dialog's image was created from.
 */
package fr.bridanix.rt2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import fr.bridanix.rt2012.calculator.CalculatorActivity;
import fr.bridanix.rt2012.contact.ContactActivity;
import fr.bridanix.rt2012.essential.EssentialActivity;
import fr.bridanix.rt2012.simulation.SimulationActivity;
import fr.bridanix.rt2012.solutions.SolutionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, the advert, the home buttons, the section menus and the legal notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Labels in home-screen order. Index i of BUTTONS, SECTIONS and MENU_IDS names the same
	 * section, so the three arrays must stay aligned.
	 */
	private static final String[] BUTTONS = { "Calculateur CEPmax", "L'essentiel", "Nos solutions", "Simulation", "Contact" };

	private static final Class<?>[] SECTIONS = { CalculatorActivity.class, EssentialActivity.class, SolutionsActivity.class,
			SimulationActivity.class, ContactActivity.class };

	private static final int[] MENU_IDS = { R.id.menu_calculator, R.id.menu_essential, R.id.menu_solutions, R.id.menu_simulation,
			R.id.menu_contact };

	/** The launcher shows the splash screen, then the home screen, its title in the tagged font. */
	@Test
	public void launcherShowsSplashThenHomeWithItsFont() {
		Activity splash = Host.startLauncher();
		assertEquals(SplashScreenActivity.class, splash.getClass());
		// Read before any idle, while the splash is still the current screen.
		assertTrue(Host.texts(splash.getWindow().getDecorView()).contains("RT2012"));

		// 5000 ms passes the splash's 2000 ms delay, so its runnable has started the home screen
		// and called finish.
		Host.idle(5000);
		assertTrue(splash.isFinishing());
		MainActivity home = (MainActivity) Host.next(splash);
		TextView title = (TextView) home.getWindow().getDecorView().findViewWithTag("Title");
		assertEquals("Le guide RT2012", title.getText().toString());
		assertNotEquals(Typeface.DEFAULT, title.getTypeface());
		assertTrue(shadowOf(title.getTypeface()).getFontDescription().getFamilyName().endsWith("fonts/Title.otf"));
	}

	/** The home screen from the launcher shows the advert, which its button closes. */
	@Test
	public void advertShowsOnStartAndClosesWithItsButton() {
		Host.startHome();
		Dialog advert = ShadowDialog.getLatestDialog();
		assertTrue(advert.isShowing());
		// Robolectric starts each test with empty preferences, so the first start shows ad01.
		assertEquals(R.drawable.ad01, shownAdvert(advert));

		advert.findViewById(R.id.close_button).performClick();
		assertFalse(advert.isShowing());
	}

	/** The advert closes itself after 6 s; a home screen opened otherwise shows none. */
	@Test
	public void advertClosesItselfAndOnlyShowsFromTheLauncher() {
		Host.startHome();
		Dialog advert = ShadowDialog.getLatestDialog();
		// 5900 ms keeps the advert open; 200 ms more crosses the 6 s close delay.
		Host.idle(5900);
		assertTrue(advert.isShowing());
		Host.idle(200);
		assertFalse(advert.isShowing());

		// Clears the recorded dialog so that a null latest dialog proves the next screen opened
		// none.
		ShadowDialog.reset();
		// This intent never went through activateAdvert, unlike the splash's, so no advert may
		// appear.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Rule: each start shows the next advert, and ad01 again after ad05. */
	@Test
	public void advertsRotateAndWrapAfterTheLast() {
		// Five starts show the five adverts, and the sixth wraps back to ad01.
		int[] expected = { R.drawable.ad01, R.drawable.ad02, R.drawable.ad03, R.drawable.ad04, R.drawable.ad05, R.drawable.ad01 };
		for (int advert : expected) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			MainActivity.activateAdvert(intent);
			Robolectric.buildActivity(MainActivity.class, intent).setup();
			assertEquals(advert, shownAdvert(ShadowDialog.getLatestDialog()));
		}
	}

	/** Rule: an id saved by another build that is no advert of this one restarts the rotation at ad01. */
	@Test
	public void advertIdFromAnotherBuildRestartsAtTheFirst() {
		// Seeds the saved advert index with a drawable id that is not an advert, before the home
		// screen reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("RT2012PrefsFile", 0).edit()
				.putInt("advertising.index", R.drawable.bg).commit();
		Host.startHome();
		assertEquals(R.drawable.ad01, shownAdvert(ShadowDialog.getLatestDialog()));
	}

	/** The five home buttons open the five sections. */
	@Test
	public void homeButtonsOpenTheSections() {
		MainActivity home = Host.startHome();
		for (int i = 0; i < BUTTONS.length; i++) {
			Host.click(home, BUTTONS[i]);
			// Host.next throws if the click started no activity.
			assertEquals(SECTIONS[i], Host.next(home).getClass());
		}
	}

	/** Each section's menu opens the other sections, and the action bar's up item goes home. */
	@Test
	public void sectionMenusOpenTheOtherSectionsAndUpGoesHome() {
		MainActivity home = Host.startHome();
		for (int i = 0; i < BUTTONS.length; i++) {
			Host.click(home, BUTTONS[i]);
			Activity section = Host.next(home);
			// The menu is built by calling onCreateOptionsMenu directly on a RoboMenu, because no
			// real options menu is shown under test.
			RoboMenu menu = new RoboMenu(section);
			section.onCreateOptionsMenu(menu);
			assertEquals(4, menu.size());
			for (int j = 0; j < MENU_IDS.length; j++) {
				MenuItem item = menu.findItem(MENU_IDS[j]);
				if (i == j) {
					assertNull(item);
					continue;
				}
				// The click goes to the section itself, and the activity it starts must be the
				// section at index j.
				shadowOf(section).clickMenuItem(MENU_IDS[j]);
				assertEquals(SECTIONS[j], Host.next(section).getClass());
			}
			assertTrue((section.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
			shadowOf(section).clickMenuItem(android.R.id.home);
			assertEquals(MainActivity.class, Host.next(section).getClass());
		}
	}

	/** The info icon opens the legal notice, which shows the raw conditions. */
	@Test
	public void infoIconOpensTheLegalNotice() {
		MainActivity home = Host.startHome();
		home.findViewById(R.id.imageView3).performClick();
		Activity notice = Host.next(home);
		assertEquals(LegalDisclaimerActivity.class, notice.getClass());
		WebView content = (WebView) notice.findViewById(R.id.legal_disclaimer_content);
		// Reads the data last passed to loadDataWithBaseURL on the notice's web view.
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Mentions légales"));
	}

	/**
	 * Returns the id the advert image's drawable was created from, so the tests compare ids rather
	 * than pixels.
	 */
	private static int shownAdvert(Dialog advert) {
		ImageView image = (ImageView) advert.findViewById(R.id.imageView1);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
