package fr.bridanix.rt2012;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import fr.bridanix.rt2012.home.MainActionBarActivity;

/**
 * Displays a web page.
 * 
 */
public class WebViewActivity extends MainActionBarActivity {

	/** URL of the web page we want to open */
	public static final String WEBVIEW_EXTRA_URL = "URL";
	/** Title of the page we want to open. Can be null if not existing */
	public static final String WEBVIEW_EXTRA_TITLE = "title";

	/** WebView used to display the web page */
	private WebView mWebviewContent;

	/**
	 * Non-null only while a loading dialog is showing; isProgressDialogDisplayed relies on this.
	 */
	private ProgressDialog mLoadingProgressDialog;

	@Override
	protected void initOnCreate(Bundle savedInstanceState) {
		setActionBarContentView(R.layout.activity_webview);

		Bundle extras = getIntent().getExtras();
		Uri url;

		try {
			// No extras, no URL or an empty URL all end as IllegalArgumentException. The extra
			// must be a Uri, because a String fails the cast.
			url = (Uri) extras.get(WEBVIEW_EXTRA_URL);

			if (url == null || url.toString().length() <= 0) {
				throw new NullPointerException();
			}
		} catch (NullPointerException e) {
			throw new IllegalArgumentException("An url must be set!", e);
		}

		final TextView titleView = (TextView) findViewById(R.id.textView1);
		try {
			String title = extras.getString(WEBVIEW_EXTRA_TITLE);

			// A missing or blank title hides the title view instead of showing empty text.
			if (title == null || title.trim().length() <= 0) {
				titleView.setVisibility(View.GONE);
			}
			else
				titleView.setText(title);

		} catch (NullPointerException e) {
			titleView.setVisibility(View.GONE);
		}

		mWebviewContent = ((WebView) findViewById(R.id.webview_content));
		mWebviewContent.getSettings().setBuiltInZoomControls(false);
		mWebviewContent.getSettings().setSupportZoom(true);
		mWebviewContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebviewContent.getSettings().setJavaScriptEnabled(true);
		mWebviewContent.getSettings().setAllowFileAccess(true);
		mWebviewContent.getSettings().setDomStorageEnabled(true);

		mWebviewContent.getSettings().setLoadWithOverviewMode(true);
		mWebviewContent.getSettings().setUseWideViewPort(true);

		mWebviewContent.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open in this same WebView instead of leaving the activity; true tells the
				// WebView that this load is already done, so it does not load the page again.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {

				// This runs for every resource, so the dialog is replaced many times during one
				// page load.
				displayProgressDialog(getString(R.string.loading));
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Closes whichever dialog the last resource load opened.
				dismissProgressDialog();
			}

		});
		mWebviewContent.loadUrl(url.toString());

	}

	public boolean isProgressDialogDisplayed() {
		return mLoadingProgressDialog != null;
	}

	public void displayProgressDialog(String title) {
		// Dismissing first keeps at most one dialog open and keeps the field pointing at it.
		dismissProgressDialog();
		mLoadingProgressDialog = ProgressDialog.show(this, title, getString(R.string.loading));
		// Back can cancel the dialog; touching outside it cannot.
		mLoadingProgressDialog.setCancelable(true);
		mLoadingProgressDialog.setCanceledOnTouchOutside(false);

	}

	public void dismissProgressDialog() {
		if (mLoadingProgressDialog != null) {
			mLoadingProgressDialog.dismiss();
			mLoadingProgressDialog = null;
		}
	}

}
