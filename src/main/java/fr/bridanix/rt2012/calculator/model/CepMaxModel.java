/*
 * Holds the calculator's form state: the selected index into each fixed label array (altitudes,
 * usages, categories, hot and cold energies), the departement index, the area and the housing
 * count. Departement names and climatic zones are loaded lazily from a JSON resource through a
 * ClimaticZoneController. The controller updates the state through the select*At and set* methods,
 * and the constructor calls reset to set the defaults. computeCepMax chooses a CepMaxCalculator
 * subclass from the usage index and delegates to it, passing this model.
 */
package fr.bridanix.rt2012.calculator.model;

import android.content.res.Resources;

/**
 * @class Model for RT2012 Calculator.
 * 
 */
public class CepMaxModel {
	
	private static final String TAG = CepMaxModel.class.getSimpleName();
	
	/**
	 * Positions matter, because the model stores only the selected index into this array, not the
	 * label.
	 */
	private static final String[] ALTITUDES = {
		"inférieure à 400 m",
		"de 401 à 800 m",
		"supérieure à 800 m"
	};
	
	/**
	 * The is*Case predicates test positions in this array, so inserting or reordering entries
	 * changes which calculator computeCepMax picks. For example, position 9 shares the
	 * young-worker calculator with position 4.
	 */
	private static final String[] USAGES = {
		"Maison individuelle",
		"Maisons accolées",
		"Bâtiment collectif d'habitation",
		"Bâtiment de bureaux",
		"Cité Universitaire",
		"Enseignement primaire",
		"Enseignement secondaire (partie jour)",
		"Enseignement secondaire (partie nuit)",
		"Etablissement d'accueil de petite enfance",
		"Foyer de jeunes travailleurs"
	};
	
	private static final String[] CATEGORIES = {
		"CE1",
		"CE2"
	};
	
	private static final String FIRST_ENERGY_SOURCE = "Réseau inférieur à 50g CO2/kWh";
	private static final String SECOND_ENERGY_SOURCE = "Re\u0301seau compris entre 51 et 100g CO2/kWh";
	private static final String THIRD_ENERGY_SOURCE = "Re\u0301seau compris entre 101 et 150g CO2/kWh";
	private static final String FOURTH_ENERGY_SOURCE = "Réseau supérieur à 150g CO2/kWh";
	private static final String FIFTH_ENERGY_SOURCE = "Gaz, fioul, e\u0301lectricite\u0301";
	private static final String SIXTH_ENERGY_SOURCE = "Autre énergie que le bois et le réseau de chaleur";
	
	/**
	 * Positions 1 to 6 hold the same labels as COLD_ENERGIES; only position 0 differs.
	 */
	private static final String[] HOT_ENERGIES = {
		"Bois",
		FIRST_ENERGY_SOURCE,
		SECOND_ENERGY_SOURCE,
		THIRD_ENERGY_SOURCE,
		FOURTH_ENERGY_SOURCE,
		FIFTH_ENERGY_SOURCE,
		SIXTH_ENERGY_SOURCE
	};
	
	private static final String[] COLD_ENERGIES = {
		"Aucun",
		FIRST_ENERGY_SOURCE,
		SECOND_ENERGY_SOURCE,
		THIRD_ENERGY_SOURCE,
		FOURTH_ENERGY_SOURCE,
		FIFTH_ENERGY_SOURCE,
		SIXTH_ENERGY_SOURCE
	};
	
	private static final int DEFAULT_AREA_VALUE = 100;
	private static final int DEFAULT_HOUSING_COUNT_VALUE = 1;
	/**
	 * Created on first use by getClimaticZoneController, after the constructor has stored the
	 * resources it needs.
	 */
	private ClimaticZoneController mClimaticZoneController = null;
	
	/**
	 * The select*At methods store these indexes without range checks.
	 */
	private int mSelectedDepartementIndex;
	private int mSelectedAltitudeIndex;
	private int mSelectedUsageIndex;
	private int mArea;
	private int mHousingCount;
	private int mSelectedCategoryIndex;
	private int mSelectedHotEnergyIndex;
	private int mSelectedColdEnergyIndex;
	
	private Resources mResourceManager;
	
	/**
	 * Resources are stored first; reset then selects index 0 everywhere, with area 100 and housing
	 * count 1.
	 */
	public CepMaxModel(Resources resources) {
		setResourceManager(resources);
		reset();
	}
	
	private Resources getResourceManager() {
		return mResourceManager;
	}
	
	private void setResourceManager(Resources resourceManager) {
		mResourceManager = resourceManager;
	}
	
	public String[] getDepartements() {
		return getClimaticZoneController().getDepartements();
	}
	
	public ClimaticZone[] getClimaticZones() {
		return getClimaticZoneController().getClimaticZones();
	}
	
	private ClimaticZoneController getClimaticZoneController() {
		// Later calls reuse this controller and its cached arrays, so the JSON is parsed only once
		// as long as parsing succeeds.
		if (mClimaticZoneController == null) {
			mClimaticZoneController = new ClimaticZoneController(getResourceManager());
		}
		return mClimaticZoneController;
	}
	
	public int getSelectedDepartementIndex() {
		return mSelectedDepartementIndex;
	}
	
	public String[] getAltitudes() {
		return ALTITUDES;
	}
	
	public int getSelectedAltitudeIndex() {
		return mSelectedAltitudeIndex;
	}
	
	public String[] getUsages() {
		return USAGES;
	}
	
	public int getSelectedUsageIndex() {
		return mSelectedUsageIndex;
	}
	
	/**
	 * Set total area value.
	 * Note : if value is not valid, keep last valid value.
	 * 
	 * @param value Must be superior to 0.
	 */
	public void setArea(int value) {
		// Values of zero or less are ignored. For example, setArea(-5) right after reset leaves
		// the area at 100.
		if (value > 0) {
			mArea = value;
		}
	}
	
	public int getArea() {
		return mArea;
	}
	
	/**
	 * Set housing count value.
	 * Note : if value is not valid, keep last valid value.
	 * 
	 * @param value Must be superior to 0.
	 */
	public void setHousingCount(int value) {
		// Same rule as setArea: after reset, setHousingCount(0) keeps the count at 1.
		if (value > 0) {
			mHousingCount = value;
		}
	}
	
	public int getHousingCount() {
		return mHousingCount;
	}
	
	public String[] getCategories() {
		return CATEGORIES;
	}
	
	public int getSelectedCategoryIndex() {
		return mSelectedCategoryIndex;
	}
	
	public String[] getHotEnergies() {
		return HOT_ENERGIES;
	}
	
	public int getSelectedHotEnergyIndex() {
		return mSelectedHotEnergyIndex;
	}
	
	public String[] getColdEnergies() {
		return COLD_ENERGIES;
	}
	
	public int getSelectedColdEnergyIndex() {
		return mSelectedColdEnergyIndex;
	}
	
	private boolean isIndividualHouseCase() {
		int usageIndex = getSelectedUsageIndex();
		// Usages 0, 1 and 2 (single house, attached houses, collective housing) all share the
		// individual-house calculator.
		return (usageIndex == 0) || (usageIndex == 1) || (usageIndex == 2);
	}
	
	private boolean isYoungWorkerHomeCase() {
		int usageIndex = getSelectedUsageIndex();
		// The university residence (4) and the young workers' home (9) share one calculator.
		return (usageIndex == 4) || (usageIndex == 9);
	}
	
	private boolean isOfficeCase() {
		return getSelectedUsageIndex() == 3;
	}
	
	private boolean isSecondaryEducationBuildingDayPartCase() {
		return getSelectedUsageIndex() == 6;
	}
	
	private boolean isSecondaryEducationBuildingNightPartCase() {
		return getSelectedUsageIndex() == 7;
	}
	
	private boolean isPrimaryEducationBuildingCase() {
		return getSelectedUsageIndex() == 5;
	}
	
	private boolean isWelcomeBuildingCase() {
		return getSelectedUsageIndex() == 8;
	}
	
	/**
	 * Calculate the cepmax for the selected usage.
	 * 
	 * @return The max cep.
	 */
	public float computeCepMax() {
		// Usage indexes 0 to 9 each reach one branch. Any other index leaves calculator null, so
		// the final call throws NullPointerException.
		CepMaxCalculator calculator = null;
		if (isIndividualHouseCase()) {
			calculator = new CepMaxCalculatorForIndividualHouse(this);
		} else if(isYoungWorkerHomeCase()) {
			calculator = new CepMaxCalculatorForYoungWorkerHome(this);
		} else if (isOfficeCase()) {
			calculator = new CepMaxCalculatorForOffice(this);
		} else if (isSecondaryEducationBuildingDayPartCase()) {
			calculator = new CepMaxCalculatorForSecondaryEducationBuilding(this);
		} else if  (isSecondaryEducationBuildingNightPartCase()) {
			calculator = new CepMaxCalculatorForSecondaryEducationBuildingNightPart(this);
		} else if (isPrimaryEducationBuildingCase()) {
			calculator = new CepMaxCalculatorForPrimaryEducationBuilding(this);
		} else if (isWelcomeBuildingCase()) {
			calculator = new CepMaxCalculatorForWelcomeBuilding(this);
		}
		return calculator.getCepMaxValue();
	}

	//----------------------------------------------------------------------------------------------
	//    Methods used by controller to update MVC model.
	//----------------------------------------------------------------------------------------------
	public void selectDepartementAt(int index) {
		mSelectedDepartementIndex = index;
	}
	
	public void selectAltitudeAt(int index) {
		mSelectedAltitudeIndex = index;
	}
	
	public void selectUsageAt(int index) {
		mSelectedUsageIndex = index;
	}
	
	public void selectCategoryAt(int index) {
		mSelectedCategoryIndex = index;
	}
	
	public void selectHotEnergyAt(int index) {
		mSelectedHotEnergyIndex = index;
	}
	
	public void selectColdEnergyAt(int index) {
		mSelectedColdEnergyIndex = index;
	}
	
	public void reset() {
		// Resets to the defaults: the first entry of every list, area 100 and one dwelling.
		selectDepartementAt(0);
		selectAltitudeAt(0);
		selectUsageAt(0);
		setArea(DEFAULT_AREA_VALUE);
		setHousingCount(DEFAULT_HOUSING_COUNT_VALUE);
		selectCategoryAt(0);
		selectHotEnergyAt(0);
		selectColdEnergyAt(0);
	}
	
}
