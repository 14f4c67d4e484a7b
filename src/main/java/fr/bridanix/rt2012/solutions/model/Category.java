/*
 * Mutable bean pairing a name with its product list. The list reference is stored and returned as
 * it is, and stays null when never set.
 */
package fr.bridanix.rt2012.solutions.model;

import java.util.List;

/**
 * Bean that Jackson fills from the products JSON: a named group of products.
 */
public class Category {

	private static final String TAG = "Category";
	private String mName;
	private List<Product> mProducts;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public List<Product> getProducts() {
		return mProducts;
	}

	public void setProducts(List<Product> products) {
		mProducts = products;
	}
}
