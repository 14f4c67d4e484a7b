/*
 * Legal notice screen: loads the raw conditions resource into the web view of its action-bar
 * layout.
 */
package fr.bridanix.rt2012;

import android.os.Bundle;
import android.webkit.WebView;

import fr.bridanix.rt2012.home.MainActionBarActivity;
import fr.bridanix.rt2012.ui.util.Utils;

/**
 * Displays the legal notice.
 */
public class LegalDisclaimerActivity extends MainActionBarActivity {

	@Override
	protected void initOnCreate(Bundle savedInstanceState) {
		// The layout is set first so that the web view lookup on the next line finds its view.
		setActionBarContentView(R.layout.activity_legal_disclaimer);
		Utils.loadData(getResources(), (WebView) findViewById(R.id.legal_disclaimer_content), R.raw.conditions);
	}
}
