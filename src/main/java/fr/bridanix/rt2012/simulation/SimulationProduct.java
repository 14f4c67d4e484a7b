/*
 * Mutable bean for one simulation product: two strings name drawables, one describes the product,
 * and two floats carry its benefits. The setters store values without checks.
 */
package fr.bridanix.rt2012.simulation;

/**
 * Bean that Jackson fills from the simulation products JSON. Picture and eco label are drawable
 * file names resolved at runtime; the benefits are yearly savings in euros and in CO2.
 */
public class SimulationProduct {

	private static final String TAG = "SimulationProduct";
	private String mPicture;
	private String mDescription;
	private String mEcoetiquette;
	/**
	 * Both benefit floats read 0 when never set, while the string fields stay null.
	 */
	private float mEuroBenefit;
	private float mCarbonBenefit;

	public String getPicture() {
		return mPicture;
	}

	public void setPicture(String picture) {
		mPicture = picture;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public String getEcoetiquette() {
		return mEcoetiquette;
	}

	public void setEcoetiquette(String ecoetiquette) {
		mEcoetiquette = ecoetiquette;
	}

	public float getEuroBenefit() {
		return mEuroBenefit;
	}

	public void setEuroBenefit(float euroBenefit) {
		mEuroBenefit = euroBenefit;
	}

	public float getCarbonBenefit() {
		return mCarbonBenefit;
	}

	public void setCarbonBenefit(float carbonBenefit) {
		mCarbonBenefit = carbonBenefit;
	}
}
