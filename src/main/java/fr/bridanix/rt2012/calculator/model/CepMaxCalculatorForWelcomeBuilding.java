/*
 * Supplies welcome-building coefficient tables for the base CEPmax formula. The base class picks
 * the geographic table by category and reads it with the selected zone string, and reads altitude,
 * modulation and Bbio values by position. No surface term applies, so only geographic, altitude
 * and greenhouse-gas coefficients are summed.
 */
package fr.bridanix.rt2012.calculator.model;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class CepMaxCalculatorForWelcomeBuilding extends CepMaxCalculator {

    private static final String TAG = CepMaxCalculatorForWelcomeBuilding.class.getSimpleName();

    public CepMaxCalculatorForWelcomeBuilding(CepMaxModel cepMaxModel) {
        super(cepMaxModel);
    }
    
    @Override
    protected Map<String, Float> createGeographicCoefficientForCategoryCE1Map() {
        Map<String, Float> geographicCoefficientMap = new HashMap<String, Float>();
        geographicCoefficientMap.put("H1a", 1.1f);
        geographicCoefficientMap.put("H1b", 1.2f);
        geographicCoefficientMap.put("H1c", 1.1f);
        geographicCoefficientMap.put("H2a", 1.1f);
        geographicCoefficientMap.put("H2b", 1f);
        geographicCoefficientMap.put("H2c", 1f);
        geographicCoefficientMap.put("H2d", 0.9f);
        geographicCoefficientMap.put("H3", 0.9f);
        return geographicCoefficientMap;
    }
    
    @Override
    protected Map<String, Float> createGeographicCoefficientForCategoryCE2Map() {
        // Used when the category index is 1, and it differs from CE1 only in zones H2d and H3.
        Map<String, Float> geographicCoefficientMap = new HashMap<String, Float>();
        geographicCoefficientMap.put("H1a", 1.1f);
        geographicCoefficientMap.put("H1b", 1.2f);
        geographicCoefficientMap.put("H1c", 1.1f);
        geographicCoefficientMap.put("H2a", 1.1f);
        geographicCoefficientMap.put("H2b", 1f);
        geographicCoefficientMap.put("H2c", 1f);
        geographicCoefficientMap.put("H2d", 1.1f);
        geographicCoefficientMap.put("H3", 1f);
        return geographicCoefficientMap;
    }

    @Override
    protected SparseArray<Float> createAltitudeCoefficientMap() {
        // Positions 0 to 2 follow the selected altitude index.
        return createFloatSparseArray(0, 0.1f, 0.2f);
    }
    
    @Override
    protected SparseArray<Float> createModulationTypeCoefficientMap() {
        // CE1, then CE2. For example, CE1 in H3 at altitude index 0, with hot index 2 and cold
        // index 0 (gas bonus 0.2), gives (0.9 + 0 + 0.2) * 1.7 * 50 = 93.5.
        return createFloatSparseArray(1.7f, 2f);
    }
    
    @Override
    protected SparseArray<Float> createBbioMaxMoyenMap() {
        // Read only through getBbioMaxMoyen; the area term stays 0 here.
        return createFloatSparseArray(90, 125);
    }
    
}
