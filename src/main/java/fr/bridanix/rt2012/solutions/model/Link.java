/*
 * Mutable pair of a label and a URL string. It is serializable so that it can travel inside a
 * serialized Product, and both fields stay null until set.
 */
package fr.bridanix.rt2012.solutions.model;

import java.io.Serializable;

/**
 * Bean that Jackson fills from the products JSON: a "learn more" link of a product.
 */
public class Link implements Serializable {

	private static final String TAG = "Link";
	private String mLabel;
	private String mURL;

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String label) {
		mLabel = label;
	}

	public String getURL() {
		return mURL;
	}

	public void setURL(String url) {
		mURL = url;
	}
}
