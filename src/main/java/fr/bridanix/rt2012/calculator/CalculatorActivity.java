/*
 * Edits the inputs of a CepMaxModel and hands its computed value to a result screen. Each goto
 * method launches an input activity for result with its own request code, the current values and a
 * title. onActivityResult then writes the returned index or text back into the model and refreshes
 * the matching summary text. The model is built lazily and shared by all these methods, and
 * compute reads whatever it holds at that moment.
 */
package fr.bridanix.rt2012.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.calculator.model.CepMaxModel;

public class CalculatorActivity extends MainCalculatorActivity {

	/**
	 * Used only to launch the result screen. onActivityResult has no case for it, so that return
	 * leaves the model unchanged.
	 */
	private static final int RESULT_CODE = 10;

	private static final int ENERGY_SOURCE_CODE = 6;

	private static final int CATEGORY_CODE = 5;

	private static final int HOUSING_COUNT_CODE = 4;

	private static final int AREA_CODE = 3;

	private static final int USAGE_CODE = 2;

	private static final int ALTITUDE_CODE = 1;

	/**
	 * Request codes 0 to 6 are all distinct, so onActivityResult can tell which input screen
	 * returned.
	 */
	private static final int DEPARTMENT_CODE = 0;

	private CepMaxModel cepMaxModel;

	/**
	 * Every access goes through here, so the model is built from the resources on first use and
	 * never read while null.
	 */
	private CepMaxModel getCepMaxModel() {
		if (cepMaxModel == null) {
			cepMaxModel = new CepMaxModel(getResources());
		}
		return cepMaxModel;
	}

	private String[] getDepartements() {
		return getCepMaxModel().getDepartements();
	}

	@Override
	protected void initOnCreate(Bundle savedInstanceState) {
		setActionBarContentView(R.layout.activity_calculator);
		// The content view must be set first, because every update looks up its TextView by id.
		// This fills each summary from the model's current state.
		updateAllResultText();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code, such as a cancelled input, falls through and leaves both the
		// model and the text untouched.
		if (resultCode == RESULT_OK) {
			int selectedIndex;
			switch (requestCode) {
			case DEPARTMENT_CODE:
				selectedIndex = SpinnerUtilities.getSelectedIndex(data);
				getCepMaxModel().selectDepartementAt(selectedIndex);
				updateDepartement();
				break;
			case ALTITUDE_CODE:
				selectedIndex = SpinnerUtilities.getSelectedIndex(data);
				getCepMaxModel().selectAltitudeAt(selectedIndex);
				updateAltitude();
				break;
			case USAGE_CODE:
				selectedIndex = SpinnerUtilities.getSelectedIndex(data);
				getCepMaxModel().selectUsageAt(selectedIndex);
				updateUsage();
				break;
			case AREA_CODE:
				// The returned text is parsed as a number and its whole part kept; for example "85"
				// sets an area of 85 and "150.5" sets 150.
				getCepMaxModel().setArea(Float.valueOf(EditTextInputActivity.getTextValue(data).toString()).intValue());
				updateArea();
				break;
			case HOUSING_COUNT_CODE:
				// The text is parsed as a whole number, so "12" sets a count of 12. The launching
				// intent sets no input type for this field, unlike the area field.
				getCepMaxModel().setHousingCount(Integer.valueOf(EditTextInputActivity.getTextValue(data).toString()));
				updateHousingCount();
				break;
			case CATEGORY_CODE:
				selectedIndex = SpinnerUtilities.getSelectedIndex(data);
				getCepMaxModel().selectCategoryAt(selectedIndex);
				updateCategory();
				break;
			case ENERGY_SOURCE_CODE:
				// Both indexes are read from the same result and applied together, so one screen
				// updates the hot and cold sources at once.
				int hotEnergySelectedIndex = TwoSpinnersInputActivity.getHotEnergySourceSelectedIndex(data);
				int coldEnergySelectedIndex = TwoSpinnersInputActivity.getColdEnergySourceSelectedIndex(data);

				getCepMaxModel().selectHotEnergyAt(hotEnergySelectedIndex);
				getCepMaxModel().selectColdEnergyAt(coldEnergySelectedIndex);
				updateEnergySources();
				break;

			default:
				break;
			}
		}

	}

	public void gotoDepartementChoice(View view) {
		Intent intent = new Intent(this, SpinnerInputActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		// The current selection goes to the input screen so it opens on that value. The result
		// comes back under the same request code.
		SpinnerUtilities.setSelectedIndex(intent, getCepMaxModel().getSelectedDepartementIndex());
		SpinnerUtilities.setValues(intent, getDepartements());
		CalculatorInputActivity.setInformationTitle(intent, "DÉPARTEMENT");
		startActivityForResult(intent, DEPARTMENT_CODE);
	}

	private void updateDepartement() {
		TextView departmentResultTextView = (TextView) findViewById(R.id.departement_result);
		// Shows the name at the selected index, so that index must stay within the departements
		// array.
		departmentResultTextView.setText(getDepartements()[getCepMaxModel().getSelectedDepartementIndex()]);
	}

	public void gotoAltitudeChoice(View view) {
		Intent intent = new Intent(this, SpinnerInputActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		SpinnerUtilities.setSelectedIndex(intent, getCepMaxModel().getSelectedAltitudeIndex());
		SpinnerUtilities.setValues(intent, getCepMaxModel().getAltitudes());
		// Points the input screen at a raw resource for the altitude help text. The departement
		// choice passes none.
		CalculatorInputActivity.setInformationResourceId(intent, R.raw.altitude_info);
		CalculatorInputActivity.setInformationTitle(intent, "ALTITUDE");
		startActivityForResult(intent, ALTITUDE_CODE);
	}

	private void updateAltitude() {
		TextView altitudeResultTextView = (TextView) findViewById(R.id.altitude_result);
		altitudeResultTextView.setText(getCepMaxModel().getAltitudes()[getCepMaxModel().getSelectedAltitudeIndex()]);
	}

	public void gotoUsageChoice(View view) {
		Intent intent = new Intent(this, SpinnerInputActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		SpinnerUtilities.setSelectedIndex(intent, getCepMaxModel().getSelectedUsageIndex());
		SpinnerUtilities.setValues(intent, getCepMaxModel().getUsages());
		CalculatorInputActivity.setInformationResourceId(intent, R.raw.usage_info);
		CalculatorInputActivity.setInformationTitle(intent, "USAGE");
		startActivityForResult(intent, USAGE_CODE);
	}

	private void updateUsage() {
		TextView usageResultTextView = (TextView) findViewById(R.id.usage_result);
		usageResultTextView.setText(getCepMaxModel().getUsages()[getCepMaxModel().getSelectedUsageIndex()]);
	}

	public void gotoAreaChoice(View view) {
		Intent intent = new Intent(this, EditTextInputActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		// The stored integer area is sent as text, so the editor starts from the current value,
		// such as "85".
		EditTextInputActivity.setTextValue(intent, String.valueOf(getCepMaxModel().getArea()));
		CalculatorInputActivity.setInformationResourceId(intent, R.raw.area_info);
		CalculatorInputActivity.setInformationTitle(intent, "SURFACE HORS OEUVRE NETTE");
		// The decimal flag allows a fractional entry, which the AREA_CODE branch truncates to its
		// whole part.
		EditTextInputActivity.setInputType(intent, InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		startActivityForResult(intent, AREA_CODE);
	}

	private void updateArea() {
		TextView areaResultTextView = (TextView) findViewById(R.id.area_result);
		areaResultTextView.setText(String.valueOf(getCepMaxModel().getArea()));
	}

	public void gotoHousingCountChoice(View view) {
		Intent intent = new Intent(this, EditTextInputActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		EditTextInputActivity.setTextValue(intent, String.valueOf(getCepMaxModel().getHousingCount()));
		CalculatorInputActivity.setInformationResourceId(intent, R.raw.housing_count_info);
		CalculatorInputActivity.setInformationTitle(intent, "NOMBRE DE LOGEMENTS");
		startActivityForResult(intent, HOUSING_COUNT_CODE);
	}

	private void updateHousingCount() {
		TextView housingCountTextView = (TextView) findViewById(R.id.calc_housing_count);
		housingCountTextView.setText(String.valueOf(getCepMaxModel().getHousingCount()));
	}

	public void gotoCategoryChoice(View view) {
		Intent intent = new Intent(this, SpinnerInputActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		SpinnerUtilities.setSelectedIndex(intent, getCepMaxModel().getSelectedCategoryIndex());
		SpinnerUtilities.setValues(intent, getCepMaxModel().getCategories());
		CalculatorInputActivity.setInformationResourceId(intent, R.raw.category_info);
		CalculatorInputActivity.setInformationTitle(intent, "CATÉGORIE");
		startActivityForResult(intent, CATEGORY_CODE);
	}

	private void updateCategory() {
		TextView categoryResultTextView = (TextView) findViewById(R.id.calc_category_value);
		categoryResultTextView.setText(getCepMaxModel().getCategories()[getCepMaxModel().getSelectedCategoryIndex()]);
	}

	public void gotoEnergySourcesChoice(View view) {
		Intent intent = new Intent(this, TwoSpinnersInputActivity.class);
		intent.setAction(Intent.ACTION_EDIT);

		// Each energy list is sent with its current index, so both spinners open on the model's
		// present choices.
		TwoSpinnersInputActivity.setHotEnergySourceValues(intent, getCepMaxModel().getHotEnergies());
		TwoSpinnersInputActivity.setSelectedHotEnergySourceIndex(intent, getCepMaxModel()
				.getSelectedHotEnergyIndex());

		TwoSpinnersInputActivity.setColdEnergySourceValues(intent, getCepMaxModel().getColdEnergies());
		TwoSpinnersInputActivity.setSelectedColdEnergySourceIndex(intent, getCepMaxModel()
				.getSelectedColdEnergyIndex());

		CalculatorInputActivity.setInformationTitle(intent, "SOURCES D'ÉNERGIE");
		startActivityForResult(intent, ENERGY_SOURCE_CODE);
	}

	private void updateEnergySources() {
		TextView hotEnergySourceResultTextView = (TextView) findViewById(R.id.calc_hot_energy_source_value);
		hotEnergySourceResultTextView.setText(getCepMaxModel().getHotEnergies()[getCepMaxModel()
				.getSelectedHotEnergyIndex()]);

		TextView coldEnergySourceResultTextView = (TextView) findViewById(R.id.calc_cold_energy_source_value);
		coldEnergySourceResultTextView.setText(getCepMaxModel().getColdEnergies()[getCepMaxModel()
				.getSelectedColdEnergyIndex()]);
	}

	/**
	 * Refreshes all seven summary fields, so it is used both at start-up and after a reset.
	 */
	private void updateAllResultText() {
		updateDepartement();
		updateAltitude();
		updateUsage();
		updateArea();
		updateHousingCount();
		updateCategory();
		updateEnergySources();
	}

	public void reset(View view) {
		// The model is reset first and then every summary is refreshed, so the screen matches the
		// restored values.
		getCepMaxModel().reset();
		updateAllResultText();
	}

	public void compute(View view) {
		Intent intent = new Intent(this, CalculatorResultActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		// The value is computed from the current model at tap time and sent as an extra. The
		// result screen receives only this number, not the model.
		CalculatorResultActivity.setCepMaxValue(intent, getCepMaxModel().computeCepMax());
		startActivityForResult(intent, RESULT_CODE);
	}
}
