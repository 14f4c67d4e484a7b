/*
 * Shows one tab per training read from a resource, each tab filled from a shared template layout.
 * The training array is loaded once and cached, and each tab's factory keeps its position and
 * looks up that entry when the tab is selected. Unlike the extract screen, content is inflated
 * again every time a tab is selected, since this factory keeps no view.
 */
package fr.bridanix.rt2012.essential;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.ui.util.Utils;

public class EssentialTrainingActivity extends MainEssentialActivity {

	private static final String TAG="EssentialTrainingActivity";
	private TrainingInformations[] mTrainings;
	
	private TrainingInformations[] getTrainings() {
		if (mTrainings == null){
			mTrainings = new Trainings(getResources()).getTrainings();
		}
		return mTrainings;
	}

	private TrainingInformations getTrainingInformations(int atIndex){
		return getTrainings()[atIndex];
	}
	
	@Override
	public void initOnCreate(Bundle savedInstanceState) {
		setActionBarContentView(R.layout.activity_essential_training);
		TabHost tabs = new TabHost(this);
		int tabIndex = 0;
		// Tab indicators show only the short title with no icon, so TabHost inflates its plain
		// text tab item for them.
		for (TrainingInformations trainingInformations : getTrainings()){
			TabHost.TabSpec tab = tabs.newTabSpec("tab"+tabIndex)
					.setIndicator(trainingInformations.getShortTitle())
					.setContent(new TrainingTabContentFactory(tabIndex));
			tabs.addTab(tab);
			tabIndex++;
		}
		tabs.setCurrentTab(0);
		((ViewGroup)findViewById(R.id.tabhost_container)).addView(tabs);
	}
	
	private final class TrainingTabContentFactory implements android.widget.TabHost.TabContentFactory {
		private final int mTrainingInformationIndex;
		
		TrainingTabContentFactory(int trainingInformationIndex) {
			mTrainingInformationIndex = trainingInformationIndex;
		}

		@Override
		public View createTabContent(String tag) {
			TrainingInformations trainingInformations = getTrainingInformations(mTrainingInformationIndex);
			View trainingView = EssentialTrainingActivity.this.getLayoutInflater().inflate(R.layout.training_template, null);
			// The icon is named in the training data, and the drawable is looked up by that name
			// in this package.
			Drawable trainingLogoDrawable = Utils.drawableFromResourceFile(getResources(), trainingInformations.getIcon(), getPackageName());
			
			ImageView trainingLogo = (ImageView) trainingView.findViewById(R.id.training_logo);
			trainingLogo.setImageDrawable(trainingLogoDrawable);

			((TextView)trainingView.findViewById(R.id.training_title)).setText(trainingInformations.getTitle());
			// Joins duration and code, e.g. a duration "2 days" and a code "AB1" give "2 days -
			// AB1".
			String subtitle = String.format("%s - %s", trainingInformations.getDuration(), trainingInformations.getCode());
			((TextView)trainingView.findViewById(R.id.training_subtitle)).setText(subtitle);
			((TextView)trainingView.findViewById(R.id.training_description)).setText(trainingInformations.getDescription());
			
			TextView trainingLink = (TextView)trainingView.findViewById(R.id.training_link);
			String trainingUrl = trainingInformations.getUrl();
			// The link view shows the localized details label and is wired to the training's URL.
			Utils.setupLinkView(trainingLink, EssentialTrainingActivity.this, EssentialTrainingActivity.this.getString(R.string.training_details), trainingUrl);
			return trainingView;
		}
	}

	
	
}
