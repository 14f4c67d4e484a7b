/*
 * Hub screen whose click handlers open the information pages, the training tabs and the extract
 * tabs. The three information buttons share one target activity and differ only in the raw HTML
 * resource and title they put in the intent. The other two buttons start their own activities with
 * no extras.
 */
package fr.bridanix.rt2012.essential;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fr.bridanix.rt2012.R;

public class EssentialActivity extends MainEssentialActivity {

	private static final int INFORMATION_CODE = 30;
	private static final String TAG="EssentialActivity";

	@Override
	public void initOnCreate(Bundle savedInstanceState) {
		setActionBarContentView(R.layout.activity_essential);
	}
	
	public void gotoDatesPage(View view) {
		gotoInformationPage(R.raw.dates, "Les dates");
	}

	public void gotoValuesPage(View view) {
		gotoInformationPage(R.raw.values, "Les valeurs");
	}
	
	public void gotoRequirementsPage(View view) {
		gotoInformationPage(R.raw.requirements, "Les exigences de r\u00e9sultats");
	}

	/**
	 * Both extras must be set before starting, since the target reads the resource id (defaulting
	 * to 0) and the title back from its own intent.
	 */
	private void gotoInformationPage(int htmlFileResourceId, String pageTitle){
		Intent intent = new Intent(this, EssentialInformationActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		EssentialInformationActivity.setInformationResourceId(intent, htmlFileResourceId);
		EssentialInformationActivity.setInformationTitle(intent, pageTitle);
		startActivity(intent);
	}
	
	public void gotoTrainingPage(View view) {
		Intent intent = new Intent(this, EssentialTrainingActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		startActivity(intent);
	}

	public void gotoExtractPage(View view) {
		Intent intent = new Intent(this, EssentialRT2012ExtractActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		startActivity(intent);
	}
	
}
