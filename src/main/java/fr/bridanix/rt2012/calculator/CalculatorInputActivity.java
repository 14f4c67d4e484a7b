/*
 * Builds the shared screen for calculator input activities. After the layout is set, a subclass
 * supplies its input view through createCustomView, and that view is inserted into the container.
 * An optional information page and a title are then filled from extras of the launching Intent.
 * Callers put those extras with the static setters before starting the activity, and the getters
 * read them back under the same keys. Subclasses may override extraSetup, which runs last, to add
 * their own setup; the default shows or hides the information title.
 */
package fr.bridanix.rt2012.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.ui.util.Utils;

/**
 * I have inserted some common behaviour for all input activities.
 * 
 *
 */
public abstract class CalculatorInputActivity extends MainCalculatorActivity {

	private static final String INFORMATION_ID_VAR_NAME =
			"information.resource.id";

	private static final String INFORMATION_TITLE_VAR_NAME =
			"information.title";

	/**
	 * Returned when the launching Intent has no information id; any id above it, including 0,
	 * counts as present.
	 */
	private static final int NO_INFORMATION_ID = -1;

	static Intent setInformationResourceId(Intent intent,
			int informationResourceId) {
		return intent.putExtra(INFORMATION_ID_VAR_NAME, informationResourceId);
	}

	static int getInformationResourceId(Intent intent) {
		return intent.getIntExtra(INFORMATION_ID_VAR_NAME, NO_INFORMATION_ID);
	}

	static Intent setInformationTitle(Intent intent, String informationTitle) {
		return intent.putExtra(INFORMATION_TITLE_VAR_NAME, informationTitle);
	}

	static String getInformationTitle(Intent intent) {
		return intent.getStringExtra(INFORMATION_TITLE_VAR_NAME);
	}

	@Override
	public void initOnCreate(Bundle savedInstanceState) {
		// The layout must be set first so every later findViewById call finds the container, web
		// view and title; extraSetup runs only after all shared views are filled.
		setActionBarContentView(R.layout.activity_calculator_input);
		View customView = createCustomView();
		setup(customView);
		setupContentInformations();
		setupTitleInformation();
		extraSetup(savedInstanceState);
	}

	/**
	 * The view returned by this method must have the necessary behavior to send
	 * its action by the Intent throw setResult(int, Intent).
	 * 
	 * @return the view to show
	 */
	protected abstract View createCustomView();

	protected int getContentInformationId() {
		return getInformationResourceId(getIntent());
	}

	private boolean hasContentInformation() {
		return getContentInformationId() > NO_INFORMATION_ID;
	}

	protected void extraSetup(Bundle savedInstanceState) {
		View informationTitleTextView = findViewById(R.id.calculator_input_information_title);
		// INVISIBLE hides the title but keeps its space in the layout, unlike GONE.
		informationTitleTextView.setVisibility(hasContentInformation() ? View.VISIBLE : View.INVISIBLE);
	}

	private void setup(View customView) {
		ViewGroup insertPoint = (ViewGroup) findViewById(R.id.calculator_input_container);
		// Index 1 places the input view as the container's second child, so the layout must
		// already give the container at least one child or addView throws.
		insertPoint.addView(customView, 1);
	}

	private void setupContentInformations() {
		WebView contentInformationTextView = (WebView) findViewById(R.id.calculator_input_information_content);
		if (hasContentInformation()) {
			int contentInformationId = getContentInformationId();
			Utils.loadData(getResources(), contentInformationTextView , contentInformationId);
		} else {
			// Without an information id the web view is hidden but still takes its space.
			contentInformationTextView.setVisibility(View.INVISIBLE);
		}
	}

	private void setupTitleInformation() {
		TextView inputTitleTextView = (TextView) findViewById(R.id.calculator_input_title);
		inputTitleTextView.setText(getInformationTitle(getIntent()));
	}

}
