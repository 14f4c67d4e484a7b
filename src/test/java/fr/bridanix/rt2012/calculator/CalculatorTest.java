/*
 * Robolectric tests of the CEPmax calculator. The UI tests open the calculator from home, open
 * each input screen by clicking a row, set its spinner or text field, and hand the screen's result
 * back with Host.returnResult before reading the row values. The rule tests build a CepMaxModel
 * directly and check computeCepMax and the calculators' coefficients against worked figures. The
 * helpers keep the order open, choose, then return, because a row only updates once the result
 * reaches the calculator.
 */
package fr.bridanix.rt2012.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import fr.bridanix.rt2012.Host;
import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.calculator.model.CepMaxCalculator;
import fr.bridanix.rt2012.calculator.model.CepMaxCalculatorForIndividualHouse;
import fr.bridanix.rt2012.calculator.model.CepMaxCalculatorForOffice;
import fr.bridanix.rt2012.calculator.model.CepMaxModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	/** Each row opens its input screen (title, info page), the choice comes back to the row; reset. */
	@Test
	public void choosesInputsThroughTheirScreens() {
		Activity calc = openCalculator();
		// These are the defaults every fresh calculator shows, and what Réinitialiser must
		// restore.
		assertRows(calc, "01 - Ain", "inférieure à 400 m", "100", "1", "Bois", "Aucun");

		Activity input = open(calc, R.id.departement_result);
		assertEquals("DÉPARTEMENT", text(input, R.id.calculator_input_title));
		assertEquals(View.INVISIBLE, input.findViewById(R.id.calculator_input_information_content).getVisibility());
		Spinner spinner = (Spinner) custom(input);
		assertEquals(96, spinner.getCount());
		assertEquals(0, spinner.getSelectedItemPosition());
		// The screen survives its own creation: the initial selection does not close it.
		assertFalse(input.isFinishing());
		// Position 12 is the department that the final row check shows as 13 - Bouches-du-Rhône.
		choose(calc, input, spinner, 12);

		input = open(calc, R.id.altitude_result);
		assertEquals("ALTITUDE", text(input, R.id.calculator_input_title));
		assertEquals(View.VISIBLE, input.findViewById(R.id.calculator_input_information_title).getVisibility());
		WebView info = (WebView) input.findViewById(R.id.calculator_input_information_content);
		assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("400 m"));
		assertFalse(input.isFinishing());
		// Altitude position 2 becomes the row text supérieure à 800 m.
		choose(calc, input, (Spinner) custom(input), 2);
		// Reopened on the current choice; back returns no choice and the model keeps it.
		input = open(calc, R.id.departement_result);
		assertEquals(12, ((Spinner) custom(input)).getSelectedItemPosition());
		input.onBackPressed();
		// Host.returnResult still delivers whatever result back left, and the department row must
		// stay at 13 - Bouches-du-Rhône.
		Host.returnResult(calc, input);

		input = open(calc, R.id.area_result);
		assertEquals("SURFACE HORS OEUVRE NETTE", text(input, R.id.calculator_input_title));
		EditText edit = (EditText) custom(input);
		assertEquals("100", edit.getText().toString());
		// Typing 0 still closes the screen, but the area row and the reopened field both stay at
		// 100.
		type(calc, input, edit, "0");
		assertEquals("100", text(calc, R.id.area_result));
		input = open(calc, R.id.area_result);
		assertEquals("100", ((EditText) custom(input)).getText().toString());
		type(calc, input, (EditText) custom(input), "250");

		input = open(calc, R.id.calc_housing_count);
		assertEquals("NOMBRE DE LOGEMENTS", text(input, R.id.calculator_input_title));
		type(calc, input, (EditText) custom(input), "3");

		input = open(calc, R.id.calc_hot_energy_source_value);
		assertEquals("SOURCES D'ÉNERGIE", text(input, R.id.calculator_input_title));
		// Hot source 2 and cold source 1 give the two network labels checked below; picking both
		// is what closes this screen.
		chooseSources(calc, input, 2, 1);

		// The hot label has a combining accent after the e, so a precomposed é would not compare
		// equal.
		assertRows(calc, "13 - Bouches-du-Rhône", "supérieure à 800 m", "250", "3",
				"Re\u0301seau compris entre 51 et 100g CO2/kWh", "Réseau inférieur à 50g CO2/kWh");
		Host.click(calc, "Réinitialiser");
		assertRows(calc, "01 - Ain", "inférieure à 400 m", "100", "1", "Bois", "Aucun");
	}

	/** With accessibility on, the spinner screens wait for the user's choice, which still closes them. */
	@Test
	public void spinnerScreensWaitForAChoiceWithAccessibilityOn() {
		Activity calc = openCalculator();
		// Turned on before any input screen opens, so each screen starts with accessibility on.
		shadowOf((AccessibilityManager) calc.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
		Activity input = open(calc, R.id.departement_result);
		assertFalse(input.isFinishing());
		// The explicit choice must still finish the screen, which choose asserts.
		choose(calc, input, 12);

		input = open(calc, R.id.calc_hot_energy_source_value);
		assertFalse(input.isFinishing());
		chooseSources(calc, input, 2, 1);
		// Altitude, area and housing keep their defaults; only the department and the sources
		// changed.
		assertRows(calc, "13 - Bouches-du-Rhône", "inférieure à 400 m", "100", "1",
				"Re\u0301seau compris entre 51 et 100g CO2/kWh", "Réseau inférieur à 50g CO2/kWh");
	}

	/** Compute shows computeCepMax's value with lights, count-up and the hint dialog the first time only. */
	@Test
	public void computeShowsTheResult() {
		Activity calc = openCalculator();
		Activity input = open(calc, R.id.usage_result);
		assertEquals("USAGE", text(input, R.id.calculator_input_title));
		choose(calc, input, (Spinner) custom(input), 3);
		input = open(calc, R.id.calc_category_value);
		assertEquals("CATÉGORIE", text(input, R.id.calculator_input_title));
		choose(calc, input, (Spinner) custom(input), 1);
		assertEquals("Bâtiment de bureaux", text(calc, R.id.usage_result));
		assertEquals("CE2", text(calc, R.id.calc_category_value));

		// Office, CE2, Ain (H1c): (1 + 0 + 0 + 0) x 2.2 x 50 = 110, which lights round(110 / 225 x 26) = 13.
		// Frames paused: the animations advance only with the clock, so the count-up can be seen.
		ShadowChoreographer.setPaused(true);
		Activity result = compute(calc);
		// The value reaches the result screen in its intent and is read back through
		// getCepMaxValue.
		assertEquals(110f, CalculatorResultActivity.getCepMaxValue(result.getIntent()), 0);
		// With frames paused, 100 ms moves the count-up only part way, so the text shows an
		// intermediate value and a single light.
		Host.idle(100);
		assertEquals("8.46", text(result, R.id.calc_result_textView));
		assertEquals(View.VISIBLE, result.findViewById(R.id.diode_on_0).getVisibility());
		assertEquals(View.INVISIBLE, result.findViewById(R.id.diode_on_1).getVisibility());
		// The hint dialog must not appear before the animations end.
		assertFalse(ShadowDialog.getLatestDialog() instanceof SolutionsDialog);
		ShadowChoreographer.setPaused(false);
		// 10 s with frames running lets the count-up, the lights and the dial rotation all finish.
		Host.idle(10000);
		assertEquals("110.0", text(result, R.id.calc_result_textView));
		// 13 lights: diodes 0 to 12 are on and diode 13 is off.
		assertEquals(View.VISIBLE, result.findViewById(R.id.diode_on_12).getVisibility());
		assertEquals(View.INVISIBLE, result.findViewById(R.id.diode_on_13).getVisibility());
		Animation dial = result.findViewById(R.id.calc_potar_result).getAnimation();
		assertTrue(dial instanceof RotateAnimation && dial.hasEnded());
		// Once the animations are done, the first result shows the hint dialog, which its image
		// button closes.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SolutionsDialog && dialog.isShowing());
		dialog.findViewById(R.id.close_image_view).performClick();
		assertFalse(dialog.isShowing());

		Host.click(calc, "Réinitialiser");
		// Reset restores the house usage, so the second result comes from the house calculator.
		result = compute(calc);
		Host.idle(10000);
		// Maison individuelle, Ain (H1c), wood: (1.2 + 0 + 5 / 60 + 0.3) x 50 = 79.166.. -> 79.16.
		assertEquals("79.16", text(result, R.id.calc_result_textView));
		// The same dialog is still the latest, so no second hint dialog was created.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	/** A CEPmax past the 225 scale counts up to its value with all 26 lights on and the dial at its end. */
	@Test
	public void resultPastTheScaleLightsEveryDiode() {
		Activity calc = openCalculator();
		// Usage 5, category position 1 (CE2), department 3 and altitude 2 feed the worked figure
		// below.
		choose(calc, open(calc, R.id.usage_result), 5);
		choose(calc, open(calc, R.id.calc_category_value), 1);
		choose(calc, open(calc, R.id.departement_result), 3);
		choose(calc, open(calc, R.id.altitude_result), 2);
		Activity input = open(calc, R.id.calc_hot_energy_source_value);
		((Spinner) ((ViewGroup) custom(input)).getChildAt(1)).setSelection(1);
		Host.idle(0);
		// Setting only the heating source leaves the screen open, so back closes it and the result
		// is returned.
		input.onBackPressed();
		Host.returnResult(calc, input);

		// Primary school, CE2, Alpes-de-Haute-Provence (H2d), over 800 m: (1.2 + 0.2 + 0 + 0.3) x 2.8 x 50 = 238.
		Activity result = compute(calc);
		Host.idle(10000);
		// 238 is past the 225 full scale. The text still shows 238, while the lights and the dial
		// stop at their ends.
		assertEquals("238.0", text(result, R.id.calc_result_textView));
		assertEquals(View.VISIBLE, result.findViewById(R.id.diode_on_25).getVisibility());
		assertTrue(result.findViewById(R.id.calc_potar_result).getAnimation().hasEnded());
	}

	/** A decimal area keeps its whole part on its row and in the computation. */
	@Test
	public void decimalAreaKeepsItsWholePart() {
		Activity calc = openCalculator();
		Activity input = open(calc, R.id.area_result);
		// 150.5 is typed as it is, and the screen still accepts it and closes.
		type(calc, input, (EditText) custom(input), "150.5");
		assertEquals("150", text(calc, R.id.area_result));
		// House, Ain (H1c), wood: 150 m2 per housing is past 120, no area coefficient: (1.2 + 0.3) x 50 = 75.
		Activity result = compute(calc);
		Host.idle(10000);
		assertEquals("75.0", text(result, R.id.calc_result_textView));
	}

	/** CEPmax rule: the ten usages map to their calculators (Ardennes H1b, CE1, 401-800 m, wood, no cooling). */
	@Test
	public void eachUsageUsesItsCalculator() {
		// Arguments in order: department index 7, altitude position 1 (401-800 m), category 0
		// (CE1), hot 0, cold 0.
		CepMaxModel model = model(7, 1, 0, 0, 0);
		// House: (1.3 + 0.2 + 5 / 60 + 0.3) x 50 = 94.166..; office: (1.2 + 0.1) x 1.4 x 50 = 91; ...
		// Float sums can lose the last cent to truncation (1.5 x 1.8 x 50 shows 134.99): one cent is allowed.
		float[] expected = { 94.16f, 94.16f, 94.16f, 91f, 135f, 130f, 71.5f, 135f, 110.5f, 135f };
		for (int usage = 0; usage < 10; usage++) {
			model.selectUsageAt(usage);
			// 0.011 allows for the cent lost when a float just below the exact value is truncated.
			assertEquals("usage " + usage, expected[usage], model.computeCepMax(), 0.011f);
		}
		// CE2, altitude over 800 m, H3 (Alpes-Maritimes, index 5).
		model = model(5, 2, 1, 0, 0);
		float[] ce2 = { 93.75f, 93.75f, 93.75f, 154f, 126f, 182f, 98f, 126f, 120f, 126f };
		for (int usage = 0; usage < 10; usage++) {
			model.selectUsageAt(usage);
			assertEquals("CE2 usage " + usage, ce2[usage], model.computeCepMax(), 0.011f);
		}
	}

	/** CEPmax rule: greenhouse-gas coefficient branches (network sources 1-4, none, other sources, wood for houses). */
	@Test
	public void greenhouseGasCoefficient() {
		// Each pair is {hot index, cold index}; the two arrays below give the expected coefficient
		// for the pair at the same index.
		int[][] hotCold = { { 1, 0 }, { 2, 0 }, { 3, 0 }, { 4, 0 }, { 1, 2 }, { 3, 1 }, { 4, 1 }, { 1, 5 }, { 5, 1 },
				{ 6, 0 }, { 0, 1 } };
		float[] office = { 0.3f, 0.2f, 0.1f, 0, 0.25f, 0.2f, 0.15f, 0, 0, 0, 0 };
		// Only the last pair differs between the two: hot 0 with cold 1 gives the house its wood
		// coefficient 0.3 and the office 0.
		float[] house = { 0.3f, 0.2f, 0.1f, 0, 0.25f, 0.2f, 0.15f, 0, 0, 0, 0.3f };
		for (int i = 0; i < hotCold.length; i++) {
			CepMaxModel model = model(0, 0, 0, hotCold[i][0], hotCold[i][1]);
			String what = "hot " + hotCold[i][0] + " cold " + hotCold[i][1];
			assertEquals(what, office[i], new CepMaxCalculatorForOffice(model).getGreenhouseGasCoefficient(), 1e-6f);
			assertEquals(what, house[i], new CepMaxCalculatorForIndividualHouse(model).getGreenhouseGasCoefficient(), 1e-6f);
		}
	}

	/** CEPmax rule: area coefficient (30 - 0.25 x m2 per housing) / Bbio only up to 120 m2 per housing; truncation. */
	@Test
	public void areaCoefficientAndTruncation() {
		CepMaxModel model = model(7, 0, 0, 0, 0);
		CepMaxCalculator house = new CepMaxCalculatorForIndividualHouse(model);
		// Default 100 m2 for one housing: (30 - 0.25 x 100) / 60 = 5 / 60, with Bbio 60 for CE1.
		assertEquals(5f / 60, house.getAreaCoefficient(), 1e-6f);
		// (1.3 + 0 + 5 / 60 + 0.3) x 50 = 84.166.. is truncated to 84.16, not rounded.
		assertEquals(84.16f, model.computeCepMax(), 0.001f);
		model.setArea(240);
		model.setHousingCount(2);
		// 240 m2 for 2 housings is exactly 120 m2 each, which already gives (30 - 30) / 60 = 0.
		assertEquals(0f, house.getAreaCoefficient(), 1e-6f);
		model.setArea(260);
		// 130 m2 each is past 120, so the result is 0 rather than the negative (30 - 32.5) / 60.
		assertEquals(0f, house.getAreaCoefficient(), 1e-6f);
		model.setHousingCount(3);
		// 86.66.. m2 per housing: (30 - 21.666..) / 60 = 0.1388..
		assertEquals(0.13888f, house.getAreaCoefficient(), 1e-4f);
		// (1.3 + 0 + 0.1388.. + 0.3) x 50 = 86.944..
		assertEquals(86.94f, model.computeCepMax(), 0.001f);
		model.selectCategoryAt(1);
		// CE2: Bbio 80, modulation 1.2: (1.3 + 8.333.. / 80 + 0.3) x 1.2 x 50 = 102.25
		assertEquals(102.25f, model.computeCepMax(), 0.001f);
		model.setArea(400);
		// 133.3 m2 per housing: no area coefficient, (1.3 + 0.3) x 1.2 x 50 = 96
		assertEquals(96f, model.computeCepMax(), 0.001f);
	}

	/**
	 * Builds a model from the app resources and selects each list by position; the area and
	 * housing count keep their defaults of 100 and 1.
	 */
	private static CepMaxModel model(int departement, int altitude, int category, int hot, int cold) {
		CepMaxModel model = new CepMaxModel(RuntimeEnvironment.getApplication().getResources());
		model.selectDepartementAt(departement);
		model.selectAltitudeAt(altitude);
		model.selectCategoryAt(category);
		model.selectHotEnergyAt(hot);
		model.selectColdEnergyAt(cold);
		return model;
	}

	private static Activity openCalculator() {
		// Goes through the real home screen, so the splash and the advert run first.
		Activity home = Host.startHome();
		Host.click(home, "Calculateur CEPmax");
		return Host.next(home);
	}

	/** Clicks the row that holds the value view and starts the input screen it asks for. */
	private static Activity open(Activity calc, int valueId) {
		((View) calc.findViewById(valueId).getParent()).performClick();
		// Runs the click's posted work before asking which activity the calculator started.
		Host.idle(0);
		return Host.next(calc);
	}

	private static Activity compute(Activity calc) {
		Host.click(calc, "Calculer");
		Activity result = Host.next(calc);
		// Also clears the calculator's for-result record, since the result screen is started for a
		// result and a later returnResult on calc must not pick up this request.
		shadowOf(calc).getNextStartedActivityForResult();
		return result;
	}

	/** The view the input screen inserted after its title. */
	private static View custom(Activity input) {
		// Child 0 is the title and child 1 is the screen's input view: a spinner, an edit text or
		// a group holding two spinners.
		return ((ViewGroup) input.findViewById(R.id.calculator_input_container)).getChildAt(1);
	}

	private static void choose(Activity calc, Activity input, int position) {
		choose(calc, input, (Spinner) custom(input), position);
	}

	private static void choose(Activity calc, Activity input, Spinner spinner, int position) {
		// Idles so that the selection's effects run before the finish check.
		spinner.setSelection(position);
		Host.idle(0);
		// A spinner choice must finish the input screen by itself; returnResult then delivers it
		// to the calculator.
		assertTrue(input.isFinishing());
		Host.returnResult(calc, input);
	}

	/** Picks the heating source, which leaves the screen open, then the cooling one, which closes it. */
	private static void chooseSources(Activity calc, Activity input, int hot, int cold) {
		// The heating spinner is child 1 of the pair and the cooling spinner is child 3.
		ViewGroup pair = (ViewGroup) custom(input);
		((Spinner) pair.getChildAt(1)).setSelection(hot);
		Host.idle(0);
		assertFalse(input.isFinishing());
		((Spinner) pair.getChildAt(3)).setSelection(cold);
		Host.idle(0);
		assertTrue(input.isFinishing());
		Host.returnResult(calc, input);
	}

	private static void type(Activity calc, Activity input, EditText edit, String value) {
		edit.setText(value);
		// Simulates the keyboard's Done key, which is what submits the typed value.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Host.idle(0);
		assertTrue(input.isFinishing());
		Host.returnResult(calc, input);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Compares the six value views of the calculator rows; callers must have returned each input
	 * result first.
	 */
	private static void assertRows(Activity calc, String departement, String altitude, String area, String housing,
			String hot, String cold) {
		assertEquals(departement, text(calc, R.id.departement_result));
		assertEquals(altitude, text(calc, R.id.altitude_result));
		assertEquals(area, text(calc, R.id.area_result));
		assertEquals(housing, text(calc, R.id.calc_housing_count));
		assertEquals(hot, text(calc, R.id.calc_hot_energy_source_value));
		assertEquals(cold, text(calc, R.id.calc_cold_energy_source_value));
	}
}
