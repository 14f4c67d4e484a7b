/*
 * Serializable bean for one product: a title, two drawable names, short and long descriptions, and
 * a list of links. Setters store references as given, without copying or checks, so a list passed
 * in stays shared with the caller.
 */
package fr.bridanix.rt2012.solutions.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bean that Jackson fills from the products JSON. Picture and eco sticker are drawable file
 * names resolved at runtime.
 */
public class Product implements Serializable {

	private static final String TAG = "Product";
	private String mTitle;
	private String mPicture;
	private String mEcoSticker;
	private String mShortDescription;
	private String mDescription;
	/**
	 * Serializing a Product also serializes this list, so the list and each of its elements must
	 * be serializable too, as Link is.
	 */
	private List<Link> mAssociatedLinks;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getPicture() {
		return mPicture;
	}

	public void setPicture(String picture) {
		mPicture = picture;
	}

	public String getEcoSticker() {
		return mEcoSticker;
	}

	public void setEcoSticker(String ecoSticker) {
		mEcoSticker = ecoSticker;
	}

	public String getShortDescription() {
		return mShortDescription;
	}

	public void setShortDescription(String shortDescription) {
		mShortDescription = shortDescription;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public List<Link> getAssociatedLinks() {
		return mAssociatedLinks;
	}

	public void setAssociatedLinks(List<Link> associatedLinks) {
		mAssociatedLinks = associatedLinks;
	}
}
