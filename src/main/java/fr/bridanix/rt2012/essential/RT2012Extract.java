/*
 * Mutable bean for one extract entry, filled by the JSON mapper through its setters. The title and
 * the two image names feed the tab indicator, and the content file name selects the raw HTML page.
 * The article number and width are stored alongside.
 */
package fr.bridanix.rt2012.essential;

public class RT2012Extract {

	private static final String TAG = "RT2012Extract";
	private String mTitle;
	private String mImageOn;
	private String mImageOff;
	private String mArticleNumber;
	private String mContentFileName;
	private int mWidth;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getImageOn() {
		return mImageOn;
	}

	public void setImageOn(String imageOn) {
		mImageOn = imageOn;
	}

	public String getImageOff() {
		return mImageOff;
	}

	public void setImageOff(String imageOff) {
		mImageOff = imageOff;
	}

	public String getArticleNumber() {
		return mArticleNumber;
	}

	public void setArticleNumber(String articleNumber) {
		mArticleNumber = articleNumber;
	}

	public String getContentFileName() {
		return mContentFileName;
	}

	public void setContentFileName(String contentFileName) {
		mContentFileName = contentFileName;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}
}
