package fr.bridanix.rt2012.calculator.model;

import android.util.SparseArray;

import fr.bridanix.rt2012.util.Floats;

import java.util.Map;

/**
 * Computes the CEPmax ceiling from the selections held in CepMaxModel. Subclasses supply the
 * coefficient tables. Each table is built on first use and then cached, so each factory method
 * runs at most once per instance.
 */
public abstract class CepMaxCalculator {

    private final CepMaxModel mCepMaxModel;
    private SparseArray<Map<String, Float>> mGeographicCoefficientMap;
    private SparseArray<Float> mAltitudeCoefficientMap;
    private SparseArray<Float> mModulationTypeCoefficientMap;
    private SparseArray<Float> mBbioMaxMoyenMap;

    public CepMaxCalculator(CepMaxModel cepMaxModel) {
        mCepMaxModel = cepMaxModel;
    }

    public CepMaxModel getCepMaxModel() {
        return mCepMaxModel;
    }

    public int getSelectedDepartementIndex() {
        return mCepMaxModel.getSelectedDepartementIndex();
    }

    public int getSelectedAltitudeIndex() {
        return mCepMaxModel.getSelectedAltitudeIndex();
    }

    public int getSelectedCategoryIndex() {
        return mCepMaxModel.getSelectedCategoryIndex();
    }

    public int getSelectedUsageIndex() {
        return mCepMaxModel.getSelectedUsageIndex();
    }

    public int getSelectedHotEnergyIndex() {
        return mCepMaxModel.getSelectedHotEnergyIndex();
    }

    public int getSelectedColdEnergyIndex() {
        return mCepMaxModel.getSelectedColdEnergyIndex();
    }

    public void setArea(int areaValue) {
        mCepMaxModel.setArea(areaValue);
    }

    public float getArea() {
        return mCepMaxModel.getArea();
    }

    public void setHousingCount(int housingCount) {
        mCepMaxModel.setHousingCount(housingCount);
    }

    public int getHousingCount() {
        return mCepMaxModel.getHousingCount();
    }

    public ClimaticZone[] getClimaticZones() {
        return getCepMaxModel().getClimaticZones();
    }

    /**
     * The outer key is the category index, so only categories 0 and 1 have a table. Any other
     * index yields null, and the lookup in getGeographicCoefficient then throws
     * NullPointerException.
     */
    private SparseArray<Map<String, Float>> getGeographicCoefficientMap() {
        if (mGeographicCoefficientMap == null) {
            mGeographicCoefficientMap = new SparseArray<Map<String, Float>>();
            // Key index 0 for category CE1
            mGeographicCoefficientMap.put(0, createGeographicCoefficientForCategoryCE1Map());
            // Key index 1 for category CE2
            mGeographicCoefficientMap.put(1, createGeographicCoefficientForCategoryCE2Map());
        }
        return mGeographicCoefficientMap;
    }

    private SparseArray<Float> getAltitudeCoefficientMap() {
        if (mAltitudeCoefficientMap == null) {
            mAltitudeCoefficientMap = createAltitudeCoefficientMap();
        }
        return mAltitudeCoefficientMap;
    }

    private SparseArray<Float> getModulationTypeCoefficientMap() {
        if (mModulationTypeCoefficientMap == null) {
            mModulationTypeCoefficientMap = createModulationTypeCoefficientMap();
        }
        return mModulationTypeCoefficientMap;
    }

    private SparseArray<Float> getBbioMaxMoyenMap() {
        if (mBbioMaxMoyenMap == null) {
            mBbioMaxMoyenMap = createBbioMaxMoyenMap();
        }
        return mBbioMaxMoyenMap;
    }

    public float getGeographicCoefficient() {
        Map<String, Float> geographicCoefficientMap = getGeographicCoefficientMap()
                .get(getSelectedCategoryIndex());
        int selectedDepartementIndex = getSelectedDepartementIndex();
        // The departement index must lie within getClimaticZones(). The zone string must be a key
        // of the table, otherwise unboxing the missing Float throws NullPointerException.
        ClimaticZone climaticZone = getClimaticZones()[selectedDepartementIndex];
        String zone = climaticZone.getClimaticZone();
        return geographicCoefficientMap.get(zone);
    }

    public float getAltitudeCoefficient() {
        // The index is a position given to createFloatSparseArray. An index with no entry returns
        // null and fails on unboxing.
        return getAltitudeCoefficientMap().get(getSelectedAltitudeIndex());
    }

    public float getModulationTypeCoefficient() {
        return getModulationTypeCoefficientMap().get(getSelectedCategoryIndex());
    }

    public float getBbioMaxMoyen() {
        return getBbioMaxMoyenMap().get(getSelectedCategoryIndex());
    }

    /**
     * This base value of 0 also makes getAreaCoefficient 0. Only the individual house calculator
     * overrides both.
     */
    public float getShonRt() {
        return 0;
    }

    public float getAreaCoefficient() {
        return 0;
    }

    /**
     * <pre>
     * 		- Pour chaque énergie produisant des gaz à effet de serre entrant en compte dans le coefficient, ce coefficient est égal à :
     * 		a. 0,3 quand 70 % ou plus de l'énergie de chauffage ou de refroidissement correspondante provient de cette source ;
     * 		b. 0,2 quand l'énergie de chauffage ou de refroidissement correspondante provient exclusivement pour 77 % ou plus d'une source et pour 23 % ou moins d'une ou plusieurs autres sources ;
     * 		c. 0,1 quand toutes les sources d'énergie produisant des gaz à effet de serre représentent moins de 70 % de l'énergie produite pour le chauffage ou pour le refroidissement
     * 		NOTA :
     * 		- Le coefficient de conversion en énergie primaire de cette bonification prend en compte l'ensemble des énergies utilisées pour le chauffage et pour le refroidissement. Il n'y a pas de décompte spécifique des énergies des systèmes de chauffage et de celles des systèmes de refroidissement. 
     * 		- Le coefficient de bonification GES ainsi déterminé s'applique aux CEPmax chauffage et refroidissement de toutes les zones climatiques.
     * </pre>
     * 
     * @return the greenHouseGas coefficient.
     */
    public float getGreenhouseGasCoefficient() {
        // Stays 0 when the heating source is not a greenhouse-gas source. It also stays 0 when the
        // cold source is neither a greenhouse-gas source nor index 0.
        float greenhouseGasCoefficient = 0;

        if (isGreenhouseGasEnergyForHotEnergySource()) {
            if (isGreenhouseGasEnergyForColdEnergySource()) {
                float hotGreenhouseGasCoefficient = hotOrColdGreenhouseGasCoefficientFor(getSelectedHotEnergyIndex());
                float coldGreenhouseGasCoefficient = hotOrColdGreenhouseGasCoefficientFor(getSelectedColdEnergyIndex());
                // Example: hot index 1 (0.3) with cold index 2 (0.2) gives 0.25.
                greenhouseGasCoefficient = (hotGreenhouseGasCoefficient + coldGreenhouseGasCoefficient) / 2;
            }
            else if (isNoColdEnergySource()) {
                greenhouseGasCoefficient = hotOrColdGreenhouseGasCoefficientFor(getSelectedHotEnergyIndex());
            }
        }

        return greenhouseGasCoefficient;
    }

    /**
     * <pre>
     * CEPmax = ( Couef géographique + Coef altitude + Coef surface + Coef GES ) * Coef type moduration * 50 </pre>
     * 
     * @return the CepMax value.
     */
    public float getCepMaxValue() {
        // Example for the office calculator with category 0, zone H2b, altitude index 0, hot index
        // 1 and no cold source: (1.0 + 0 + 0 + 0.3) × 1.4 × 50 = 91.
        float cepMax = (getGeographicCoefficient() + getAltitudeCoefficient() + getAreaCoefficient() + getGreenhouseGasCoefficient())
                * getModulationTypeCoefficient() * 50;
        return Floats.withTwoDecimal(cepMax);
    }

    private boolean isGreenhouseGasEnergyForHotEnergySource() {
        return isGreenhouseGasEnergyFor(getSelectedHotEnergyIndex());
    }

    private boolean isGreenhouseGasEnergyForColdEnergySource() {
        return isGreenhouseGasEnergyFor(getSelectedColdEnergyIndex());
    }

    /**
     * Cold index 0 stands for no cooling, so heating alone sets the coefficient.
     */
    private boolean isNoColdEnergySource() {
        return getSelectedColdEnergyIndex() == 0;
    }

    private boolean isGreenhouseGasEnergyFor(int energySourceIndex) {
        // Indices 1 to 4 count as greenhouse-gas sources.
        return energySourceIndex > 0 && energySourceIndex < 5;
    }

    /**
     * <pre>
     * 		- Pour chaque énergie produisant des gaz à effet de serre entrant en compte dans le coefficient, ce coefficient est égal à :
     * 				1) 0,3 quand 70 % ou plus de l'énergie de chauffage ou de refroidissement correspondante provient de cette source ;
     * 				2) 0,2 quand l'énergie de chauffage ou de refroidissement correspondante provient exclusivement pour 77 % ou plus d'une source et pour 23 % ou moins d'une ou plusieurs autres sources ;
     * 				3) 0,1 quand toutes les sources d'énergie produisant des gaz à effet de serre représentent moins de 70 % de l'énergie produite pour le chauffage ou pour le refroidissement.
     * </pre>
     * 
     * @param energySourceIndex the energy source index.
     * @return the greenHouseGas coefficient per hot of per cold.
     */
    private float hotOrColdGreenhouseGasCoefficientFor(int energySourceIndex) {
        float hotOrColdGreenhouseGasCoefficientFor = 0;

        // Only indices 1, 2 and 3 map to a value. Every other index, 4 included, gives 0.
        switch (energySourceIndex) {
        case 1:
            hotOrColdGreenhouseGasCoefficientFor = 0.3f;
            break;
        case 2:
            hotOrColdGreenhouseGasCoefficientFor = 0.2f;
            break;
        case 3:
            hotOrColdGreenhouseGasCoefficientFor = 0.1f;
            break;
        }

        return hotOrColdGreenhouseGasCoefficientFor;
    }

    public void selectDepartementAt(int departementIndex) {
        mCepMaxModel.selectDepartementAt(departementIndex);
    }

    public void selectAltitudeAt(int altitudeIndex) {
        mCepMaxModel.selectAltitudeAt(altitudeIndex);
    }

    public void selectCategoryAt(int categoryIndex) {
        mCepMaxModel.selectCategoryAt(categoryIndex);
    }

    public void selectUsageAt(int usageIndex) {
        mCepMaxModel.selectUsageAt(usageIndex);
    }

    public void selectHotEnergyAt(int hotEnergyIndex) {
        mCepMaxModel.selectHotEnergyAt(hotEnergyIndex);
    }

    public void selectColdEnergyAt(int coldEnergyIndex) {
        mCepMaxModel.selectColdEnergyAt(coldEnergyIndex);
    }

    protected SparseArray<Float> createFloatSparseArray(float... values) {
        // Argument order fixes the key: createFloatSparseArray(0, 0.2f, 0.4f) maps index 2 to 0.4.
        SparseArray<Float> sparseArrayMap = new SparseArray<Float>(values.length);
        for (int i = 0; i < values.length; i++) {
            sparseArrayMap.put(i, values[i]);
        }
        return sparseArrayMap;
    }

    protected abstract Map<String, Float> createGeographicCoefficientForCategoryCE1Map();

    protected abstract Map<String, Float> createGeographicCoefficientForCategoryCE2Map();

    protected abstract SparseArray<Float> createAltitudeCoefficientMap();

    protected abstract SparseArray<Float> createModulationTypeCoefficientMap();

    protected abstract SparseArray<Float> createBbioMaxMoyenMap();
}
