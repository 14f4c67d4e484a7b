/*
 * Mutable bean holding a training's short and full titles, icon name, duration, code, description
 * and URL. All are plain strings that stay null until set, and the setters store the reference as
 * given, without checking or parsing.
 */
package fr.bridanix.rt2012.essential;

/**
 * Bean that Jackson fills from the trainings JSON. The icon is a drawable file name resolved at
 * runtime.
 */
public class TrainingInformations {

	private static final String TAG = "TrainingInformations";
	private String mShortTitle;
	private String mTitle;
	private String mIcon;
	/**
	 * The duration is free text, not a number, and nothing here parses it.
	 */
	private String mDuration;
	private String mCode;
	private String mDescription;
	/**
	 * Stored as text; nothing here checks that it is a well-formed URL.
	 */
	private String mUrl;

	public String getShortTitle() {
		return mShortTitle;
	}

	public void setShortTitle(String shortTitle) {
		mShortTitle = shortTitle;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getIcon() {
		return mIcon;
	}

	public void setIcon(String icon) {
		mIcon = icon;
	}

	public String getDuration() {
		return mDuration;
	}

	public void setDuration(String duration) {
		mDuration = duration;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		mCode = code;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}
}
