/*
 * Robolectric tests that open the essentials screens from the home screen and check what each one
 * loads. They use the WebView shadow to read either the HTML given to loadDataWithBaseURL or the
 * last loaded URL. Link handling is driven by calling the shadow's WebViewClient directly. The web
 * page screen is also started from hand-built intents to check its title and its refusal of a
 * missing URL. Tab icons are compared by resource id through drawable shadows, so the expected
 * drawables must follow the tab order.
 */
package fr.bridanix.rt2012.essential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import fr.bridanix.rt2012.Host;
import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.WebViewActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The essentials screens and the web page screen, driven from the home
 * screen's "L'essentiel" button.
 */
@RunWith(RobolectricTestRunner.class)
public class EssentialTest {

	/** "Les dates" and "Les valeurs" show their title and page; a link in the page opens the web page screen on it. */
	@Test
	public void informationPagesShowTheirPageAndOpenLinks() {
		// Both pages are opened in turn from the same essentials activity.
		Activity essential = essential();
		informationPage(essential, "Les dates", "Les dates clés");
		informationPage(essential, "Les valeurs", "Les valeurs de référence");
	}

	private static void informationPage(Activity essential, String button, String heading) {
		Host.click(essential, button);
		Activity page = Host.next(essential);
		assertEquals(button, ((TextView) page.findViewById(R.id.title)).getText().toString());
		// The page is loaded as data with a base URL, so its HTML comes from the shadow's last
		// loadDataWithBaseURL call, not from a loaded URL.
		WebView content = page.findViewById(R.id.calculator_input_information_content);
		String html = shadowOf(content).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains(heading));
		// Takes the first double-quoted href in the page; the page must contain at least one link.
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		assertTrue(link.find());
		// A true return means the client handled the link itself. The next activity must then be
		// the web page screen showing that exact URL.
		assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, link.group(1)));
		assertEquals(link.group(1), shownUrl(Host.next(page)));
	}

	/** One tab per training; the shown tab has its logo, title, "duration - code", description and a details link to its page. */
	@Test
	public void trainingTabsShowTheirTraining() {
		Activity trainings = open("Les formations");
		ViewGroup tabs = trainings.findViewById(R.id.tabview);
		// Two trainings give two tab views.
		assertEquals(2, tabs.getChildCount());
		training(trainings, "RT2012", R.drawable.img_formation_01, "Comprendre et appliquer la RT2012", "2 jours - FOR-RT12",
				"Les exigences de résultats", "https://www.bridanix.example/formations/rt2012");
		training(trainings, "Étanchéité à l'air", R.drawable.img_formation_02, "Réussir l'étanchéité à l'air du bâti", "1 jour - FOR-ETA",
				"Repérer les fuites d'air", "https://www.bridanix.example/formations/etancheite");
	}

	private static void training(Activity trainings, String tab, int logo, String title, String subtitle, String description, String url) {
		Host.click(trainings, tab);
		ImageView image = trainings.findViewById(R.id.training_logo);
		// Drawables cannot be compared directly, so the shadow's source resource id is checked
		// instead.
		assertEquals(logo, shadowOf(image.getDrawable()).getCreatedFromResId());
		// Texts are read by their order under the tab content: 0 is the title, 1 the "duration -
		// code" line, and 2 the description, which is checked only by its start.
		List<String> texts = Host.texts(trainings.findViewById(R.id.tabcontent));
		assertEquals(title, texts.get(0));
		assertEquals(subtitle, texts.get(1));
		assertTrue(texts.get(2).startsWith(description));
		Host.click(trainings, "Détails de la formation");
		assertEquals(url, shownUrl(Host.next(trainings)));
	}

	/** One icon tab per extract; the selected tab shows its "on" icon, the others "off"; each tab shows its extract page. */
	@Test
	public void extractTabsSwapIconsAndShowTheirPage() {
		Activity extracts = open("Extraits de la RT2012");
		ViewGroup tabs = extracts.findViewById(R.id.tabview);
		// Only the first tab's label is checked; the icons carry the rest of the check.
		assertEquals("MESURE", ((TextView) tabs.getChildAt(0).findViewById(R.id.tabview_item_text)).getText().toString());
		// On opening, tab 0 is selected, so only its icon uses the "on" variant.
		assertIcons(tabs, R.drawable.ico_mesure_on, R.drawable.ico_eclairage_off, R.drawable.ico_residentiel_off);
		assertTrue(extractPage(extracts).contains("Mesure des consommations"));
		// Clicking the tab view itself switches the selection and the page.
		tabs.getChildAt(1).performClick();
		assertIcons(tabs, R.drawable.ico_mesure_off, R.drawable.ico_eclairage_on, R.drawable.ico_residentiel_off);
		assertTrue(extractPage(extracts).contains("<h3>Éclairage</h3>"));
	}

	/** Rules of TabHost: only the selected tab is selected; going back restores icons and the cached extract page; reselecting does nothing. */
	@Test
	public void tabSelectionSwapsIconsBothWays() {
		Activity extracts = open("Extraits de la RT2012");
		ViewGroup tabs = extracts.findViewById(R.id.tabview);
		ViewGroup content = extracts.findViewById(R.id.tabcontent);
		// Kept to prove that returning to tab 0 reuses this same content view.
		View first = content.getChildAt(0);
		tabs.getChildAt(2).performClick();
		assertIcons(tabs, R.drawable.ico_mesure_off, R.drawable.ico_eclairage_off, R.drawable.ico_residentiel_on);
		assertTrue(extractPage(extracts).contains("Bâtiments résidentiels"));
		tabs.getChildAt(0).performClick();
		assertIcons(tabs, R.drawable.ico_mesure_on, R.drawable.ico_eclairage_off, R.drawable.ico_residentiel_off);
		assertTrue(tabs.getChildAt(0).isSelected());
		assertFalse(tabs.getChildAt(2).isSelected());
		// A single content child that is the first tab's original view shows that extract pages
		// are swapped and cached, not stacked.
		assertEquals(1, content.getChildCount());
		assertSame(first, content.getChildAt(0));

		Activity trainings = open("Les formations");
		ViewGroup trainingTabs = trainings.findViewById(R.id.tabview);
		ViewGroup trainingContent = trainings.findViewById(R.id.tabcontent);
		View shown = trainingContent.getChildAt(0);
		// Clicking the already selected tab leaves the content view untouched.
		trainingTabs.getChildAt(0).performClick();
		assertSame(shown, trainingContent.getChildAt(0));
		// Going to tab 1 and back builds a new view for a training tab, unlike the extract tabs,
		// which keep theirs.
		trainingTabs.getChildAt(1).performClick();
		trainingTabs.getChildAt(0).performClick();
		assertNotSame(shown, trainingContent.getChildAt(0));
		assertTrue(trainingTabs.getChildAt(0).isSelected());
		assertFalse(trainingTabs.getChildAt(1).isSelected());
	}

	/** The web page screen shows its URL's page without a title, and one loading dialog from the first resource load to the page's end. */
	@Test
	public void webPageShowsUrlWithLoadingDialog() {
		Activity trainings = open("Les formations");
		Host.click(trainings, "Détails de la formation");
		Activity web = Host.next(trainings);
		WebView page = web.findViewById(R.id.webview_content);
		// The URL comes from the first training's details button, and no title extra is given, so
		// the title view is hidden.
		assertEquals("https://www.bridanix.example/formations/rt2012", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, web.findViewById(R.id.textView1).getVisibility());
		// The first resource load must show the loading dialog with its "Chargement…" text.
		shadowOf(page).getWebViewClient().onLoadResource(page, "https://www.bridanix.example/logo.png");
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		assertTrue(Host.texts(first.getWindow().getDecorView()).contains("Chargement…"));
		// A second resource load may yield the same latest dialog or a new one. Both references
		// must be hidden after onPageFinished, so no dialog is left showing.
		shadowOf(page).getWebViewClient().onLoadResource(page, "https://www.bridanix.example/style.css");
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.bridanix.example/formations/rt2012");
		assertFalse(first.isShowing() || loading.isShowing());
	}

	/** Rules of the web page screen: a title is shown above the page, a blank one hidden; no URL (no extras, no or empty Uri) is refused. */
	@Test
	public void webPageTitleAndRefusalWithoutUrl() {
		Activity titled = Host.start(web(Uri.parse("https://www.bridanix.example/"), "Contactez-nous"));
		TextView title = titled.findViewById(R.id.textView1);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals("Contactez-nous", title.getText().toString());
		// Two spaces count as blank, so the title view is hidden.
		Activity blank = Host.start(web(Uri.parse("https://www.bridanix.example/"), "  "));
		assertEquals(View.GONE, blank.findViewById(R.id.textView1).getVisibility());

		// Three refusals: no extras at all, a null Uri with a title, and Uri.EMPTY with no title.
		// All must fail with the same message.
		assertRefused(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class));
		assertRefused(web(null, "Contactez-nous"));
		assertRefused(web(Uri.EMPTY, null));
	}

	/**
	 * Null values are still put as extras, so the keys exist with null values; this differs from
	 * the intent with no extras.
	 */
	private static Intent web(Uri url, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra(WebViewActivity.WEBVIEW_EXTRA_URL, url);
		intent.putExtra(WebViewActivity.WEBVIEW_EXTRA_TITLE, title);
		return intent;
	}

	/**
	 * Activity startup may wrap the exception, so the cause chain is walked until an
	 * IllegalArgumentException or its end, and only that throwable's message is compared.
	 */
	private static void assertRefused(Intent intent) {
		Throwable thrown = assertThrows(RuntimeException.class, () -> Host.start(intent));
		while (!(thrown instanceof IllegalArgumentException) && thrown.getCause() != null) {
			thrown = thrown.getCause();
		}
		assertEquals("An url must be set!", thrown.getMessage());
	}

	/**
	 * Starts a fresh home screen on each call, then follows its "L'essentiel" button.
	 */
	private static Activity essential() {
		Activity home = Host.startHome();
		Host.click(home, "L'essentiel");
		return Host.next(home);
	}

	private static Activity open(String button) {
		Activity essential = essential();
		Host.click(essential, button);
		return Host.next(essential);
	}

	/**
	 * Fails unless the activity is the web page screen, then returns the URL its WebView last
	 * loaded.
	 */
	private static String shownUrl(Activity web) {
		assertTrue(web instanceof WebViewActivity);
		return shadowOf((WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl();
	}

	/**
	 * The extract page is the WebView placed as the first child of the tab content.
	 */
	private static String extractPage(Activity extracts) {
		ViewGroup content = extracts.findViewById(R.id.tabcontent);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Checks icons[i] against tab i; tabs past icons.length are not checked, and the tab index
	 * appears in the failure message.
	 */
	private static void assertIcons(ViewGroup tabs, int... icons) {
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = tabs.getChildAt(i).findViewById(R.id.tabview_item_image);
			assertEquals("tab " + i, icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}
}
