/*
 * Supplies the young-worker-home coefficient tables that CepMaxCalculator subclasses must provide.
 * It gives geographic coefficients per climatic zone code for categories CE1 and CE2, plus
 * altitude, modulation type and Bbio max tables built with the base class's
 * createFloatSparseArray. CepMaxModel.computeCepMax picks this calculator for usage indexes 4 and
 * 9.
 */
package fr.bridanix.rt2012.calculator.model;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * @class Calculator for young worker home.
 * 
 */
public class CepMaxCalculatorForYoungWorkerHome extends CepMaxCalculator {

	private static final String TAG = CepMaxCalculatorForYoungWorkerHome.class.getSimpleName();
	
	/**
	 * CepMaxModel.computeCepMax builds a fresh instance on every call, passing itself as the
	 * model.
	 */
	public CepMaxCalculatorForYoungWorkerHome(CepMaxModel model) {
		super(model);
	}
	
	@Override
	protected Map<String, Float> createGeographicCoefficientForCategoryCE1Map() {
		// Keys are climatic zone codes. A code missing from the map gives null from HashMap.get,
		// and each call builds a new map.
		Map<String, Float> coefficients = new HashMap<String, Float>();
		coefficients.put("H1a", 1.2f);
		coefficients.put("H1b", 1.3f);
		coefficients.put("H1c", 1.2f);
		coefficients.put("H2a", 1.1f);
		coefficients.put("H2b", 1.0f);
		coefficients.put("H2c", 1.0f);
		coefficients.put("H2d", 0.9f);
		coefficients.put("H3", 0.8f);
		return coefficients;
	}
	
	@Override
	protected Map<String, Float> createGeographicCoefficientForCategoryCE2Map() {
		// Same eight zone codes as the CE1 table, but H1a, H1b, H1c and H2c get lower values here
		// (for example H1b gives 1.2 instead of 1.3).
		Map<String, Float> coefficients = new HashMap<String, Float>();
		coefficients.put("H1a", 1.1f);
		coefficients.put("H1b", 1.2f);
		coefficients.put("H1c", 1.1f);
		coefficients.put("H2a", 1.1f);
		coefficients.put("H2b", 1.0f);
		coefficients.put("H2c", 0.9f);
		coefficients.put("H2d", 0.9f);
		coefficients.put("H3", 0.8f);
		return coefficients;
	}
	
	@Override
	protected SparseArray<Float> createAltitudeCoefficientMap() {
		// Three values, the same count as the three altitude labels CepMaxModel offers.
		return createFloatSparseArray(0.0f, 0.2f, 0.4f);
	}

	@Override
	protected SparseArray<Float> createModulationTypeCoefficientMap() {
		return createFloatSparseArray(1.8f, 2.1f);
	}

	@Override
	protected SparseArray<Float> createBbioMaxMoyenMap() {
		return createFloatSparseArray(60.0f, 90.0f);
	}
	
}
