/*
 * Supplies the individual-house coefficient tables. Unlike the other calculators, it adds a
 * surface term and a greenhouse-gas bonus for hot-energy index 0, both of which the base class
 * picks up while summing CEPmax. For example, zone H2b, altitude index 0, category CE1, hot index
 * 0, 100 m² of usage index 0 and one dwelling give (1.0 + 0 + 0.083 + 0.3) * 1 * 50 ≈ 69.17.
 */
package fr.bridanix.rt2012.calculator.model;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class CepMaxCalculatorForIndividualHouse extends CepMaxCalculator {

    private static final int ACCUEIL_PETITE_ENFANCE_INDEX = 8;
    private static final int ENSEIGNEMENT_SECONDAIRE_NUIT_INDEX = 7;
    private static final int ENSEIGNEMENT_SECONDAIRE_JOUR_INDEX = 6;
    private static final int ENSEIGNEMENT_PRIMAIRE_INDEX = 5;
    private static final int BUREAU_INDEX = 3;

    public CepMaxCalculatorForIndividualHouse(CepMaxModel cepMaxModel) {
        super(cepMaxModel);
    }
    
    @Override
    public float getShonRt() {
        return super.getArea() * getSHONrtCoefficient();
    }
    
    /**
     * Converts area to SHONrt by usage index: 1.1 for indexes 3 and 5, 1.2 for 6, 7 and 8, and 1
     * for any other index. For example, 100 m² at index 6 gives 120.
     */
    private float getSHONrtCoefficient() {
        float SHONrtCoefficient = 1;
        int usageIndex = getSelectedUsageIndex();

        switch (usageIndex) {
        case BUREAU_INDEX:
        case ENSEIGNEMENT_PRIMAIRE_INDEX:
            SHONrtCoefficient = 1.1f;
            break;
        case ENSEIGNEMENT_SECONDAIRE_JOUR_INDEX:
        case ENSEIGNEMENT_SECONDAIRE_NUIT_INDEX:
        case ACCUEIL_PETITE_ENFANCE_INDEX:
            SHONrtCoefficient = 1.2f;
            break;
        }

        return SHONrtCoefficient;
    }
    
    @Override
    public float getAreaCoefficient() {
        // This is float division, so zero dwellings gives Infinity or NaN; both fail the test
        // below and the coefficient becomes 0.
        float SHONrtByHousing = getShonRt() / getHousingCount();
        float surfaceCoefficient = 0;
        // Falls linearly from 30/Bbio at 0 m² per dwelling to 0 at 120 m², and stays 0 above that.
        // For example, 100 m² under CE1 (Bbio 60) gives (30 - 25) / 60 ≈ 0.083.
        if (SHONrtByHousing <= 120.f) {
            surfaceCoefficient = (30.f - 0.25f * SHONrtByHousing) / getBbioMaxMoyen();
        }

        return surfaceCoefficient;
    }

    /**
     * Wood heating (hot energy index 0) gets a fixed coefficient of 0.3;
     * any other heating source uses the generic computation.
     */
    @Override
    public float getGreenhouseGasCoefficient() {
        float greenhouseGasCoefficient;

        // The base computation returns 0 for hot index 0, because only indexes 1 to 4 count as gas
        // sources, so this branch alone grants the bonus.
        if (isWoodEnergy()) {
            greenhouseGasCoefficient = 0.3f;
        }
        else {
            greenhouseGasCoefficient = super.getGreenhouseGasCoefficient();
        }

        return greenhouseGasCoefficient;
    }

    private boolean isWoodEnergy() {
        return getSelectedHotEnergyIndex() == 0;
    }

    @Override
    protected Map<String, Float> createGeographicCoefficientForCategoryCE1Map() {
        Map<String, Float> geographicCoefficientMap = new HashMap<String, Float>();
        geographicCoefficientMap.put("H1a", 1.2f);
        geographicCoefficientMap.put("H1b", 1.3f);
        geographicCoefficientMap.put("H1c", 1.2f);
        geographicCoefficientMap.put("H2a", 1.1f);
        geographicCoefficientMap.put("H2b", 1.f);
        geographicCoefficientMap.put("H2c", 0.9f);
        geographicCoefficientMap.put("H2d", 0.9f);
        geographicCoefficientMap.put("H3", 0.8f);
        return geographicCoefficientMap;
    }

    @Override
    protected Map<String, Float> createGeographicCoefficientForCategoryCE2Map() {
        // CE2 reuses the CE1 zone values through a freshly built map.
        return createGeographicCoefficientForCategoryCE1Map();
    }

    @Override
    protected SparseArray<Float> createAltitudeCoefficientMap() {
        return createFloatSparseArray(0, 0.2f, 0.4f);
    }

    @Override
    protected SparseArray<Float> createModulationTypeCoefficientMap() {
        // Position 0 is CE1 and position 1 is CE2, here and in the Bbio table; CE2 scales the sum
        // by 1.2.
        return createFloatSparseArray(1, 1.2f);
    }

    @Override
    protected SparseArray<Float> createBbioMaxMoyenMap() {
        return createFloatSparseArray(60, 80);
    }
}
