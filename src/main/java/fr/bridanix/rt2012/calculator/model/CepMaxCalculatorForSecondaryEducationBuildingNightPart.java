/*
 * Supplies the night-part tables of secondary-school buildings to the base calculator, which looks
 * them up by climatic zone, altitude index and category index. The surface term keeps the base
 * value 0, so CEPmax is (geographic + altitude + greenhouse gas) * modulation * 50.
 */
package fr.bridanix.rt2012.calculator.model;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class CepMaxCalculatorForSecondaryEducationBuildingNightPart extends CepMaxCalculator {

    private static final String TAG = CepMaxCalculatorForSecondaryEducationBuildingNightPart.class.getSimpleName();

    public CepMaxCalculatorForSecondaryEducationBuildingNightPart(CepMaxModel cepMaxModel) {
        super(cepMaxModel);
    }
    
    @Override
    protected Map<String, Float> createGeographicCoefficientForCategoryCE1Map() {
        Map<String, Float> geographicCoefficientMap = new HashMap<String, Float>();
        geographicCoefficientMap.put("H1a", 1.2f);
        geographicCoefficientMap.put("H1b", 1.3f);
        geographicCoefficientMap.put("H1c", 1.2f);
        geographicCoefficientMap.put("H2a", 1.1f);
        geographicCoefficientMap.put("H2b", 1f);
        geographicCoefficientMap.put("H2c", 1f);
        geographicCoefficientMap.put("H2d", 0.9f);
        geographicCoefficientMap.put("H3", 0.8f);
        return geographicCoefficientMap;
    }
    
    @Override
    protected Map<String, Float> createGeographicCoefficientForCategoryCE2Map() {
        // Chosen for category index 1; each zone string the model can return must be a key here.
        Map<String, Float> geographicCoefficientMap = new HashMap<String, Float>();
        geographicCoefficientMap.put("H1a", 1.1f);
        geographicCoefficientMap.put("H1b", 1.2f);
        geographicCoefficientMap.put("H1c", 1.1f);
        geographicCoefficientMap.put("H2a", 1.1f);
        geographicCoefficientMap.put("H2b", 1f);
        geographicCoefficientMap.put("H2c", 0.9f);
        geographicCoefficientMap.put("H2d", 0.9f);
        geographicCoefficientMap.put("H3", 0.8f);
        return geographicCoefficientMap;
    }

    @Override
    protected SparseArray<Float> createAltitudeCoefficientMap() {
        // Altitude steps of 0.2 and 0.4, twice those of the daytime building, indexed by altitude
        // index 0 to 2.
        return createFloatSparseArray(0, 0.2f, 0.4f);
    }
    
    @Override
    protected SparseArray<Float> createModulationTypeCoefficientMap() {
        // CE1, then CE2. For example, CE2 in H1b at altitude index 2 with no gas bonus gives (1.2
        // + 0.4) * 2.1 * 50 = 168.
        return createFloatSparseArray(1.8f, 2.1f);
    }
    
    @Override
    protected SparseArray<Float> createBbioMaxMoyenMap() {
        // Read only through getBbioMaxMoyen; no area term uses it here.
        return createFloatSparseArray(60, 90);
    }
    
}
