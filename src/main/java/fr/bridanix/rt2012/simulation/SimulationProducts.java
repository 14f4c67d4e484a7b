/*
 * Loads a list of simulation products once from a raw JSON resource and keeps a list of the ones
 * the user has picked. Products are picked by their index in the loaded array. Every selection
 * method resolves that index through getSimulationProducts, so the first such call triggers the
 * load. The two totals sum a benefit over the current selection only. Resources must be set,
 * through the constructor or setResources, before the first load.
 */
package fr.bridanix.rt2012.simulation;

import android.content.res.Resources;

import fr.bridanix.rt2012.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class SimulationProducts {
	
	private Resources mResources;
	/**
	 * Null until the first successful parse, then cached, so a later setResources call does not
	 * reload it.
	 */
	private SimulationProduct[] mSimulationProducts;
	/**
	 * Created lazily with a capacity equal to the product count; selectSimulationProduct checks
	 * membership first, so it holds no duplicates.
	 */
	private List<SimulationProduct> mSelectedSimulationProducts;

	public SimulationProducts(Resources resources) {
		setResources(resources);
	}
	
	private Resources getResources() { return mResources; }

	public void setResources(Resources resources) { mResources = resources; }

	public SimulationProduct[] getSimulationProducts() {
		if(mSimulationProducts == null) {
			// try-with-resources closes the raw stream whether parsing succeeds or throws.
			try (InputStream simulationProductFileInputStream = getResources().openRawResource(R.raw.simulation_products)) {
				JsonParser productAsJson = new JsonFactory().createJsonParser(simulationProductFileInputStream);
				ObjectMapper mapper = new ObjectMapper();
				mSimulationProducts = mapper.readValue(productAsJson, new TypeReference<SimulationProduct[]>(){});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mSimulationProducts;
	}
	
	public List<SimulationProduct> getSelectedSimulationProducts() {
		if(mSelectedSimulationProducts == null) {
			mSelectedSimulationProducts = new ArrayList<SimulationProduct>(getSimulationProducts().length);
		}
		return mSelectedSimulationProducts;
	}

	public void selectSimulationProduct(int atIndex) {
		SimulationProduct selectedSimulationProduct = getSimulationProducts()[atIndex];
		// Selecting an already selected product changes nothing; membership is decided by the
		// products' equals.
		if(!getSelectedSimulationProducts().contains(selectedSimulationProduct))
			getSelectedSimulationProducts().add(selectedSimulationProduct);
	}
	
	public void unselectSimulationProduct(int atIndex) {
		SimulationProduct selectedSimulationProduct = getSimulationProducts()[atIndex];
		// Unselecting a product that is not selected leaves the list unchanged.
		getSelectedSimulationProducts().remove(selectedSimulationProduct);
	}
	
	public boolean isSimulationProductSelected(int atIndex) {
		return getSelectedSimulationProducts().contains(getSimulationProducts()[atIndex]);
	}

	public void unselectAllSimulationProducts() {
		getSelectedSimulationProducts().clear();
	}

	/**
	 * The sum starts at 0, so with nothing selected the total is 0; for example, benefits of 12.5
	 * and 7.5 give 20.
	 */
	public float totalEuroBenefit() {
		float totalEuroBenefit = 0;
		for(SimulationProduct product : getSelectedSimulationProducts()) { totalEuroBenefit += product.getEuroBenefit(); }
		return totalEuroBenefit;
	}

	public float totalCarbonBenefit() {
		float totalCarbonBenefit = 0;
		for(SimulationProduct product : getSelectedSimulationProducts()) { totalCarbonBenefit += product.getCarbonBenefit(); }
		return totalCarbonBenefit;
	}

}
