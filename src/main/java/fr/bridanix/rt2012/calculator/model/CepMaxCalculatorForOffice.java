/*
 * Supplies office coefficient tables to the base calculator, which reads them by climatic zone
 * string, altitude index and category index. The surface term keeps the base value 0, so CEPmax is
 * (geographic + altitude + greenhouse gas) * modulation * 50.
 */
package fr.bridanix.rt2012.calculator.model;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class CepMaxCalculatorForOffice extends CepMaxCalculator {

    private static final String TAG = CepMaxCalculatorForOffice.class.getSimpleName();

    public CepMaxCalculatorForOffice(CepMaxModel cepMaxModel) {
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
        geographicCoefficientMap.put("H2c", 0.9f);
        geographicCoefficientMap.put("H2d", 0.8f);
        geographicCoefficientMap.put("H3", 0.8f);
        return geographicCoefficientMap;
    }
    
    /**
     * Used when the category index is 1. Each zone the model can return needs a key here, because
     * the base lookup unboxes the result.
     */
    @Override
    protected Map<String, Float> createGeographicCoefficientForCategoryCE2Map() {
        Map<String, Float> geographicCoefficientMap = new HashMap<String, Float>();
        geographicCoefficientMap.put("H1a", 1f);
        geographicCoefficientMap.put("H1b", 1f);
        geographicCoefficientMap.put("H1c", 1f);
        geographicCoefficientMap.put("H2a", 1f);
        geographicCoefficientMap.put("H2b", 1f);
        geographicCoefficientMap.put("H2c", 1f);
        geographicCoefficientMap.put("H2d", 1.2f);
        geographicCoefficientMap.put("H3", 1.2f);
        return geographicCoefficientMap;
    }

    @Override
    protected SparseArray<Float> createAltitudeCoefficientMap() {
        // Positions 0 to 2 match the selected altitude index.
        return createFloatSparseArray(0, 0.1f, 0.2f);
    }
    
    @Override
    protected SparseArray<Float> createModulationTypeCoefficientMap() {
        // CE1, then CE2. For example, CE1 in H1b at altitude index 0 with no gas bonus gives 1.2 *
        // 1.4 * 50 = 84.
        return createFloatSparseArray(1.4f, 2.2f);
    }
    
    @Override
    protected SparseArray<Float> createBbioMaxMoyenMap() {
        // Read only through getBbioMaxMoyen, since the area term here stays 0 and does not use it.
        return createFloatSparseArray(70, 140);
    }
}
