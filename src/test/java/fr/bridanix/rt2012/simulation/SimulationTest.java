/*
 * Robolectric tests for the simulation screen. There, tapping the centered gallery item toggles a
 * product, shows its layer on the house picture, and animates two 16-light gauges with euro and
 * CO2 totals. The tests drive the gallery through performItemClick and the chevrons, then idle the
 * main looper so animations and posted steps finish before any assert. SimulationProducts is
 * checked on its own for selection and totals. animateBenefitGauges is called by reflection to pin
 * the light-count rule. Lights are found by adding 0 to 15 to the first light's id, so those ids
 * must be consecutive.
 */
package fr.bridanix.rt2012.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import fr.bridanix.rt2012.Host;
import fr.bridanix.rt2012.MainActivity;
import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.ui.util.EcoStickerDialog;

import greendroid.widget.PageIndicator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimulationTest {

	/**
	 * From the home button: the hint, the dots and description, selecting two products (thumbnail,
	 * house layer, gauges and counting texts), unselecting one, the eco label, a chevron, reset, and no
	 * hint on the second visit.
	 */
	@Test
	public void selectsProductsFromTheGallery() {
		MainActivity home = Host.startHome();
		Host.click(home, "Simulation");
		Activity sim = Host.next(home);
		// The hint dialog shows on the first visit, and its close image hides it.
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof SimulationDialog && hint.isShowing());
		hint.findViewById(R.id.close_image_view).performClick();
		assertFalse(hint.isShowing());

		Gallery gallery = (Gallery) sim.findViewById(R.id.gallery);
		PageIndicator dots = (PageIndicator) sim.findViewById(R.id.page_indicator);
		// Nine dots, one per product, with the first one active.
		assertEquals(9, dots.getDotCount());
		assertEquals(0, dots.getActiveDot());
		assertEquals("Supermarché de 720 m² : éclairage LED avec gradation", text(sim, R.id.product_description));

		// Records every text the euro value takes, so the counting steps are checked and not just
		// the final value.
		final List<String> euroTexts = new ArrayList<String>();
		((TextView) sim.findViewById(R.id.euro_value)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				euroTexts.add(s.toString());
			}
		});
		tap(gallery);
		assertEquals(R.drawable.img_carousel_small_selec, background(gallery));
		assertEquals(View.VISIBLE, sim.findViewById(R.id.calc_supermarche720).getVisibility());
		assertGauges(sim, 3, 3, "8 000", "5 200");
		// Counting from 0 to 8 000 goes in thirds, 8000 / 3 ≈ 2 667 and then 5 333, reaches 8 000,
		// and sets 8 000 once more.
		assertEquals(Arrays.asList("2 667", "5 333", "8 000", "8 000"), euroTexts);

		// chevron_left moves to the next product, dot 1, whose item is not selected yet.
		sim.findViewById(R.id.chevron_left).performClick();
		Host.idle(1000);
		assertEquals(1, dots.getActiveDot());
		assertEquals("Parc informatique : veille automatique des postes de travail", text(sim, R.id.product_description));
		assertEquals(R.drawable.img_carousel_small_noselec, background(gallery));
		tap(gallery);
		assertEquals(View.VISIBLE, sim.findViewById(R.id.calc_parcinfo).getVisibility());
		// The second product raises the totals from 8 000 / 5 200 to 14 500 / 9 500 and the lights
		// to 6 each. Tapping it again brings back the first product's values.
		assertGauges(sim, 6, 6, "14 500", "9 500");
		tap(gallery);
		assertEquals(R.drawable.img_carousel_small_noselec, background(gallery));
		assertEquals(View.INVISIBLE, sim.findViewById(R.id.calc_parcinfo).getVisibility());
		assertGauges(sim, 3, 3, "8 000", "5 200");

		Host.click(sim, "Étiquette");
		Dialog eco = ShadowDialog.getLatestDialog();
		assertTrue(eco instanceof EcoStickerDialog && eco.isShowing());
		ImageView label = (ImageView) eco.findViewById(R.id.imageView1);
		// With only the first product selected, the label dialog shows eco_b, and tapping the
		// image closes the dialog.
		assertEquals(R.drawable.eco_b, shadowOf(label.getDrawable()).getCreatedFromResId());
		label.performClick();
		assertFalse(eco.isShowing());

		Host.click(sim, "Réinitialiser");
		// Reset scrolls back to the first product, hence the longer idle.
		Host.idle(2000);
		assertEquals(0, dots.getActiveDot());
		assertEquals(R.drawable.img_carousel_small_noselec, background(gallery));
		assertEquals(View.INVISIBLE, sim.findViewById(R.id.calc_supermarche720).getVisibility());
		assertGauges(sim, 0, 0, "0", "0");

		sim.finish();
		Host.click(home, "Simulation");
		Host.next(home);
		// Counts hint dialogs over every dialog shown in this test; a total of 1 means the second
		// visit showed none.
		int hints = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			hints += dialog instanceof SimulationDialog ? 1 : 0;
		}
		assertEquals(1, hints);
	}

	/**
	 * Selecting all 9 products fills both gauges (16 lights, totals 40 109 and 25 666) and taps still
	 * toggle once the gauges are full or empty: each tap's running flags get cleared.
	 */
	@Test
	public void everyProductSelectedThenUnselected() {
		Activity sim = Robolectric.buildActivity(SimulationActivity.class).setup().get();
		Gallery gallery = (Gallery) sim.findViewById(R.id.gallery);
		// Tapping then advancing, nine times, selects every product once.
		for (int i = 0; i < 9; i++) {
			tap(gallery);
			sim.findViewById(R.id.chevron_left).performClick();
			Host.idle(1000);
		}
		assertGauges(sim, 16, 16, "40 109", "25 666");
		// Eight unselects leave only the product now centered. The lights reach 0 while the texts
		// still show its totals of 2 009 and 1 066.
		for (int i = 0; i < 8; i++) {
			tap(gallery);
			sim.findViewById(R.id.chevron_left).performClick();
			Host.idle(1000);
		}
		assertEquals(View.VISIBLE, sim.findViewById(R.id.calc_maisonretraite).getVisibility());
		assertGauges(sim, 0, 0, "2 009", "1 066");
		tap(gallery);
		assertEquals(View.INVISIBLE, sim.findViewById(R.id.calc_maisonretraite).getVisibility());
		assertGauges(sim, 0, 0, "0", "0");
	}

	/**
	 * SimulationProducts: the 9 products of raw simulation_products add up to the gauges' maxima; a
	 * product is selected once, unselecting an unselected one changes nothing, totals sum the selection.
	 */
	@Test
	public void selectionAndTotals() {
		// Loads the nine products from resources; no activity is needed.
		SimulationProducts products = new SimulationProducts(RuntimeEnvironment.getApplication().getResources());
		assertEquals(9, products.getSimulationProducts().length);
		assertEquals(0f, products.totalEuroBenefit(), 0f);
		// Selecting 0 twice keeps a single entry, so with product 3 the size is 2.
		products.selectSimulationProduct(0);
		products.selectSimulationProduct(0);
		products.selectSimulationProduct(3);
		assertEquals(2, products.getSelectedSimulationProducts().size());
		// Products 0 and 3 sum to 9200 euros. After unselecting 0, product 3 alone gives 1200, so
		// product 0 gives 8000, the value seen on screen.
		assertEquals(9200f, products.totalEuroBenefit(), 0f);
		assertEquals(6000f, products.totalCarbonBenefit(), 0f);
		products.unselectSimulationProduct(0);
		// Unselecting product 5, which was never selected, changes nothing.
		products.unselectSimulationProduct(5);
		assertFalse(products.isSimulationProductSelected(0));
		assertTrue(products.isSimulationProductSelected(3));
		assertEquals(1200f, products.totalEuroBenefit(), 0f);
		for (int i = 0; i < 9; i++) {
			products.selectSimulationProduct(i);
		}
		assertEquals(40109f, products.totalEuroBenefit(), 0f);
		assertEquals(25666f, products.totalCarbonBenefit(), 0f);
		products.unselectAllSimulationProducts();
		assertEquals(0f, products.totalCarbonBenefit(), 0f);
	}

	/**
	 * Gauge rule: a change lights round(change / (max / 16)) lights, at least 1, at most 8 for euros
	 * and 4 for CO2, kept within 0..16; the values are kept within 0..max.
	 */
	@Test
	public void gaugeLightCount() throws Exception {
		Activity sim = Robolectric.buildActivity(SimulationActivity.class).setup().get();
		// Lights step by max / 16: 40109 / 16 ≈ 2506.8 and 25666 / 16 ≈ 1604.1. A change of 6000
		// gives 2.39, rounded to 2; a change of 500 gives 0.31, rounded to 0 and raised to the
		// minimum of 1.
		gauges(sim, 6000, 500, true);
		assertGauges(sim, 2, 1, "6 000", "500");
		// Texts are clamped to the maxima. Lights rise by at most 8 for euros, 2 + 8 = 10, and at
		// most 4 for CO2, 1 + 4 = 5.
		gauges(sim, 50000, 25666, true);
		assertGauges(sim, 10, 5, "40 109", "25 666");
		// Going down to 1 removes a full step each, 10 - 8 = 2 and 5 - 4 = 1. The 0.5 step then
		// removes the minimum of 1 from each, and the 0.25 step stops at 0.
		gauges(sim, 1, 1, false);
		assertGauges(sim, 2, 1, "1", "1");
		gauges(sim, 0.5f, 0.5f, false);
		assertGauges(sim, 1, 0, "0", "0");
		gauges(sim, 0.25f, 0.25f, false);
		assertGauges(sim, 0, 0, "0", "0");
		// Twenty increases of at least one light each would exceed 16, so the count is capped at
		// 16.
		for (int i = 1; i <= 20; i++) {
			gauges(sim, i, i, true);
			Host.idle(500);
		}
		assertGauges(sim, 16, 16, "20", "20");
		// Setting both values to 0 is expected to turn every light off, not just one step's worth.
		gauges(sim, 0, 0, false);
		assertGauges(sim, 0, 0, "0", "0");
	}

	/**
	 * Calls the private animateBenefitGauges with the new euro and CO2 values; on chooses whether
	 * lights are added or removed.
	 */
	private static void gauges(Activity sim, float euro, float co2, boolean on) throws Exception {
		Method animate = SimulationActivity.class.getDeclaredMethod("animateBenefitGauges", float.class, float.class, boolean.class);
		animate.setAccessible(true);
		animate.invoke(sim, euro, co2, on);
	}

	/**
	 * Clicks the currently centered item as a tap would, then idles long enough for its
	 * animations.
	 */
	private static void tap(Gallery gallery) {
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), gallery.getSelectedItemId());
		Host.idle(2000);
	}

	private static int background(Gallery gallery) {
		ImageView view = (ImageView) gallery.getSelectedView().findViewById(R.id.product_item_background);
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Idles first so counting and light animations finish before the lights and texts are read.
	 */
	private static void assertGauges(Activity sim, int euroLights, int co2Lights, String euro, String co2) {
		Host.idle(2000);
		assertEquals(euroLights, lit(sim, R.id.sim_euro_on_0));
		assertEquals(co2Lights, lit(sim, R.id.sim_co2_on_0));
		assertEquals(euro, text(sim, R.id.euro_value));
		assertEquals(co2, text(sim, R.id.co2_value));
	}

	/**
	 * Relies on the 16 light ids of a gauge being consecutive from first.
	 */
	private static int lit(Activity sim, int first) {
		int count = 0;
		for (int i = 0; i < 16; i++) {
			count += sim.findViewById(first + i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return count;
	}

	private static String text(Activity sim, int id) {
		return ((TextView) sim.findViewById(id)).getText().toString();
	}
}
