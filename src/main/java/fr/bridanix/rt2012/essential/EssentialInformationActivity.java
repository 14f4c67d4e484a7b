/*
 * Shows one titled HTML page whose raw resource id and title arrive as intent extras. Callers
 * build the intent through the static setters, and on creation the activity reads both back
 * through the matching getters. It then fills the title view and loads the HTML into a WebView.
 * Link taps inside the page are not followed in place but open in a separate web view activity.
 */
package fr.bridanix.rt2012.essential;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.WebViewActivity;
import fr.bridanix.rt2012.ui.util.Utils;

public class EssentialInformationActivity extends MainEssentialActivity {

	private static final String TAG = "EssentialInformationActivity";
	private static final String INFORMATION_ID_VAR_NAME = "information.resource.id";
	private static final String INFORMATION_TITLE_VAR_NAME="information.title";
	
	static Intent setInformationTitle(Intent intent, String informationTitle){
		intent.putExtra(INFORMATION_TITLE_VAR_NAME, informationTitle);
		return intent;
	}

	static String getInformationTitle(Intent intent){
		return intent.getStringExtra(INFORMATION_TITLE_VAR_NAME);
	}

	static Intent setInformationResourceId(Intent intent, int informationResourceId){
		intent.putExtra(INFORMATION_ID_VAR_NAME, informationResourceId);
		return intent;
	}
	
	static int getInformationResourceId(Intent intent){
		// Returns 0 when the extra is absent, so an intent built without setInformationResourceId
		// carries no valid resource id.
		return intent.getIntExtra(INFORMATION_ID_VAR_NAME, 0);
	}

	private int getContentInformationId(){
		return getInformationResourceId(getIntent());
	}
	
	private String getPageTitle(){
		return getInformationTitle(getIntent());
	}
	
	@Override
	public void initOnCreate(Bundle savedInstanceState) {
		setActionBarContentView(R.layout.activity_essential_information);
		setupPageTitle();
		setupContentInformations();
	}

	private void setupPageTitle(){
		TextView titleText = (TextView)findViewById(R.id.title);
		titleText.setText(getPageTitle());
	}
	
	private void setupContentInformations(){
		WebView contentInformationTextView = (WebView)findViewById(R.id.calculator_input_information_content);
		contentInformationTextView.setWebViewClient(new WebViewClient(){
			// Returning true after starting the web view activity with the parsed URL keeps this
			// WebView on the current page.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(view.getContext(), WebViewActivity.class);
				intent.setAction(Intent.ACTION_VIEW );
				intent.putExtra("URL", Uri.parse(url));
				view.getContext().startActivity(intent);
				return true;
			}
		});
		Utils.loadData(getResources(), contentInformationTextView, getContentInformationId());
	}
}
