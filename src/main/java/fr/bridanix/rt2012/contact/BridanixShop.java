/*
 * Plain getter and setter bean for region, departments, telephone, fax and mail. Every field is a
 * string and stays null until it is set.
 */
package fr.bridanix.rt2012.contact;

/**
 * Bean that Jackson fills from the shops JSON: one regional shop and its contact details.
 */
public class BridanixShop {

	private static final String TAG = "BridanixShop";
	private String mRegion;
	/**
	 * Held as one string, not a list; each setter stores the value as given, with no checks.
	 */
	private String mDepartements;
	private String mTelephone;
	private String mFax;
	private String mMail;

	public String getRegion() {
		return mRegion;
	}

	public void setRegion(String region) {
		mRegion = region;
	}

	public String getDepartements() {
		return mDepartements;
	}

	public void setDepartements(String departements) {
		mDepartements = departements;
	}

	public String getTelephone() {
		return mTelephone;
	}

	public void setTelephone(String telephone) {
		mTelephone = telephone;
	}

	public String getFax() {
		return mFax;
	}

	public void setFax(String fax) {
		mFax = fax;
	}

	public String getMail() {
		return mMail;
	}

	public void setMail(String mail) {
		mMail = mail;
	}
}
