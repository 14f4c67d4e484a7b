/*
 * Drives the solutions screens under Robolectric, from the home screen's "Nos solutions" button
 * through category pages, product pages, the eco sticker dialog, web links and the category video.
 * Each test starts from openSolutions and moves on with open, which clicks a button and expects a
 * CategoryActivity, and swipe, which feeds a finger drag to the PagedView. The expected texts,
 * URLs and resource ids mirror the catalogue's content. recreated rebuilds a screen from a
 * parcelled bundle to check what survives a process restart.
 */
package fr.bridanix.rt2012.solutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import fr.bridanix.rt2012.Host;
import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.WebViewActivity;
import fr.bridanix.rt2012.ui.util.EcoStickerDialog;

import greendroid.widget.PageIndicator;
import greendroid.widget.PagedView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The solutions catalogue, its products and the category video, from the home button.
 */
@RunWith(RobolectricTestRunner.class)
public class SolutionsTest {

	/** One page and one dot per root category; a swipe moves page and dot; two buttons open their sub-category. */
	@Test
	public void swipesCategoriesAndOpensSubCategories() {
		Activity solutions = openSolutions();
		PagedView pager = (PagedView) solutions.findViewById(R.id.paged_view);
		PageIndicator dots = (PageIndicator) solutions.findViewById(R.id.page_indicator);
		// One dot per root category: ISOLATION, MENUISERIES and ÉQUIPEMENTS.
		assertEquals(3, dots.getDotCount());
		assertEquals("ISOLATION", title(solutions));
		assertEquals(R.drawable.img_cat_isolation, drawableId(solutions, R.id.product_logo));
		// A -200 pixel drag goes leftward and passes the touch slop, so PagedView moves from page
		// 0 to page 1.
		swipe(pager, -200);
		assertEquals(1, pager.getCurrentPage());
		// PagedView never touches the indicator, so this checks that the screen moves the dot when
		// the page changes.
		assertEquals(1, dots.getActiveDot());
		assertEquals("MENUISERIES", title(solutions));
		// Both buttons sit on the MENUISERIES page, which is still shown.
		assertTitles(open(solutions, "Portes"), "PORTE D'ENTRÉE ISOLANTE");
		assertTitles(open(solutions, "Fenêtres"), "FENÊTRE TRIPLE VITRAGE", "FENÊTRE ALUMINIUM");
	}

	/** One page and dot per product; the eco sticker opens its dialog; a link opens the web page. */
	@Test
	public void showsProductsStickerAndLinks() {
		Activity category = open(openSolutions(), "Murs");
		PageIndicator dots = (PageIndicator) category.findViewById(R.id.page_indicator);
		assertEquals(2, dots.getDotCount());
		assertEquals(R.drawable.img_produit_laine_verre, drawableId(category, R.id.product_view));
		// PagedView keeps only the current page's view attached, so these are the texts of the
		// first product alone.
		assertEquals(Arrays.asList("LAINE DE VERRE MURALE", "Isolation des murs par l'intérieur",
				"Panneaux semi-rigides de laine de verre, lambda 0,032 W/(m.K), pour doublage sur ossature métallique.",
				"Fiche technique", "Avis technique"), Host.texts(category.findViewById(R.id.paged_view)));
		View sticker = category.findViewById(R.id.eco_sticker_view);
		assertEquals(View.VISIBLE, sticker.getVisibility());
		sticker.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof EcoStickerDialog && dialog.isShowing());
		ImageView image = (ImageView) dialog.findViewById(R.id.imageView1);
		// Robolectric records the resource id a drawable was created from, so the sticker image is
		// matched by that id.
		assertEquals(R.drawable.eco_a_plus, shadowOf(image.getDrawable()).getCreatedFromResId());
		dialog.dismiss();
		Host.click(category, "Avis technique");
		Activity web = Host.next(category);
		assertTrue(web instanceof WebViewActivity);
		WebView webView = (WebView) web.findViewById(R.id.webview_content);
		// This is the URL the web view was told to load, taken from the product's Avis technique
		// link.
		assertEquals("https://www.bridanix.example/produits/laine-verre/avis", shadowOf(webView).getLastLoadedUrl());
	}

	/** The video icon, shown only for a category with a video, plays that raw video. */
	@Test
	public void playsCategoryVideo() {
		Activity solutions = openSolutions();
		View videoLogo = solutions.findViewById(R.id.product_video_logo);
		assertEquals(View.VISIBLE, videoLogo.getVisibility());
		videoLogo.performClick();
		Activity player = Host.next(solutions);
		VideoView video = (VideoView) player.findViewById(R.id.video_player);
		assertEquals("android.resource://fr.bridanix.rt2012/" + R.raw.video_isolation, shadowOf(video).getVideoURIString());
		// START is recorded once start() was called, so playback begins without a tap.
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		swipe((PagedView) solutions.findViewById(R.id.paged_view), -200);
		// MENUISERIES has no video, so the icon is INVISIBLE rather than GONE and keeps its room
		// in the layout.
		assertEquals(View.INVISIBLE, solutions.findViewById(R.id.product_video_logo).getVisibility());
	}

	/** After the process died, the recreated video and product screens take their saved state. */
	@Test
	public void videoAndProductsOutliveTheProcess() {
		Activity solutions = openSolutions();
		solutions.findViewById(R.id.product_video_logo).performClick();
		// getNextStartedActivity takes the player's intent off Robolectric's queue, so the lookup
		// after the Sols click finds the Sols intent.
		Activity player = recreated(VideoViewActivity.class, shadowOf(solutions).getNextStartedActivity());
		VideoView video = (VideoView) player.findViewById(R.id.video_player);
		assertEquals("android.resource://fr.bridanix.rt2012/" + R.raw.video_isolation, shadowOf(video).getVideoURIString());

		Host.click(solutions, "Sols");
		assertTitles(recreated(CategoryActivity.class, shadowOf(solutions).getNextStartedActivity()), "PANNEAU POLYURÉTHANE");
	}

	/**
	 * Rules: button n is labelled with and opens sub-category n, unused buttons are hidden; a
	 * category without sub-categories shows both descriptions and one button that opens its own products.
	 */
	@Test
	public void mapsButtonsToSubCategories() {
		Activity solutions = openSolutions();
		PagedView pager = (PagedView) solutions.findViewById(R.id.paged_view);
		assertEquals(Arrays.asList("ISOLATION", "Des isolants pour les murs, les combles et les sols, pour réduire le besoin bioclimatique Bbio.",
				"Murs", "Combles", "Sols"), Host.texts(pager));
		assertTitles(open(solutions, "Sols"), "PANNEAU POLYURÉTHANE");
		assertTitles(open(solutions, "Combles"), "LAINE SOUFFLÉE");
		swipe(pager, -200);
		assertEquals(Arrays.asList("MENUISERIES", "Des fenêtres et des portes performantes, étanches à l'air, qui font entrer la lumière naturelle.",
				"Fenêtres", "Portes"), Host.texts(pager));
		swipe(pager, -200);
		// The second swipe starts on the last page, and PagedView ignores a move past the end, so
		// the pager stays on page 2.
		swipe(pager, -200);
		assertEquals(2, pager.getCurrentPage());
		assertEquals(Arrays.asList("ÉQUIPEMENTS", "Ventilation et chauffage",
				"Des équipements efficaces qui réduisent la consommation d'énergie primaire Cep.", "Voir les produits"), Host.texts(pager));
		assertTitles(open(solutions, "Voir les produits"), "VENTILATION DOUBLE FLUX", "POMPE À CHALEUR AIR-EAU");
		// A positive drag moves back from page 2 to page 1.
		swipe(pager, 200);
		assertEquals(1, ((PageIndicator) solutions.findViewById(R.id.page_indicator)).getActiveDot());
	}

	/** Rule: a product without sticker or links hides the sticker and shows no link. */
	@Test
	public void productWithoutStickerOrLinks() {
		Activity category = open(openSolutions(), "Murs");
		PagedView pager = (PagedView) category.findViewById(R.id.paged_view);
		swipe(pager, -200);
		assertEquals(1, ((PageIndicator) category.findViewById(R.id.page_indicator)).getActiveDot());
		assertEquals(Arrays.asList("POLYSTYRÈNE EXPANSÉ", "Isolation des murs par l'extérieur",
				"Plaques de polystyrène graphité sous enduit, pour traiter les ponts thermiques des façades."), Host.texts(pager));
		assertEquals(View.INVISIBLE, category.findViewById(R.id.eco_sticker_view).getVisibility());
	}

	private static Activity openSolutions() {
		Activity home = Host.startHome();
		Host.click(home, "Nos solutions");
		Activity solutions = Host.next(home);
		assertTrue(solutions instanceof SolutionsActivity);
		return solutions;
	}

	/** Clicks the button showing the text and returns the activity it started. */
	private static Activity open(Activity from, String button) {
		Host.click(from, button);
		Activity next = Host.next(from);
		assertTrue(next instanceof CategoryActivity);
		return next;
	}

	/** Starts the screen, then builds it anew from its state passed through a parcel, as after the process died. */
	private static <T extends Activity> T recreated(Class<T> type, Intent intent) {
		Bundle state = new Bundle();
		// The first build runs the screen's full start-up, then saves its state into the bundle.
		Robolectric.buildActivity(type, intent).setup().saveInstanceState(state);
		// Passing null here, between the save and the rebuild, means the rebuilt screen is checked
		// against what the bundle holds, not what the first build left in SolutionsActivity.
		SolutionsActivity.videoName(null);
		SolutionsActivity.selectedProducts(null);
		Parcel parcel = Parcel.obtain();
		// The round trip through a parcel forces every saved value through marshalling, as a real
		// restart does, and a value that can't be parcelled throws here.
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// setup with a bundle hands the restored state to the new screen's creation and restore
		// steps.
		return Robolectric.buildActivity(type, intent).setup(Bundle.CREATOR.createFromParcel(parcel)).get();
	}

	/** Drags a finger horizontally over the paged view by dx pixels. */
	private static void swipe(PagedView pager, float dx) {
		long t = SystemClock.uptimeMillis();
		// PagedView only compares x between the down and the up event, so starting in the middle
		// works even if the view has no size yet.
		float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The first move, at dx/2 (-100 for a -200 drag), already passes the touch slop, so
		// PagedView intercepts the gesture before a button on the page can take it as a click.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		// On the up event, a total drag below minus the slop moves to the next page, and one above
		// the slop moves to the previous page.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
		Host.idle(0);
	}

	private static int drawableId(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String title(Activity activity) {
		// Only the current page is attached, so this reads the title of the page now shown.
		return ((TextView) activity.findViewById(R.id.product_title)).getText().toString();
	}

	/** Checks the product titles page by page, along with the dot count. */
	private static void assertTitles(Activity category, String... titles) {
		PagedView pager = (PagedView) category.findViewById(R.id.paged_view);
		assertEquals(titles.length, ((PageIndicator) category.findViewById(R.id.page_indicator)).getDotCount());
		// PagedView ignores the swipe after the last title, because there is no page beyond it.
		for (String title : titles) {
			assertEquals(title, title(category));
			swipe(pager, -200);
		}
		// For two titles: read page 0, swipe to page 1, read it, then the next swipe is ignored,
		// so the pager ends on page 1, which is length - 1.
		assertEquals(titles.length - 1, pager.getCurrentPage());
	}
}
