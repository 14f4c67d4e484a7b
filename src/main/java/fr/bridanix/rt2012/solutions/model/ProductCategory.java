/*
 * Extends Category with a picture, an optional video name, two descriptions and a list of plain
 * Category children. It inherits the name and products fields, so one object can carry either
 * sub-categories or products.
 */
package fr.bridanix.rt2012.solutions.model;

import java.util.List;

/**
 * Bean that Jackson fills from the products JSON: a root category with its picture, its
 * optional raw video file name and its sub-categories, or its own products when it has none.
 */
public class ProductCategory extends Category {

	private static final String TAG = "ProductCategory";
	private String mPicture;
	private String mVideo;
	private String mShortDescription;
	private String mDescription;
	/**
	 * The children are plain Category objects, so a sub-category has no picture, video or
	 * sub-categories of its own.
	 */
	private List<Category> mSubCategories;

	public String getPicture() {
		return mPicture;
	}

	public void setPicture(String picture) {
		mPicture = picture;
	}

	public String getVideo() {
		return mVideo;
	}

	public void setVideo(String video) {
		mVideo = video;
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

	public List<Category> getSubCategories() {
		return mSubCategories;
	}

	public void setSubCategories(List<Category> subCategories) {
		mSubCategories = subCategories;
	}
}
