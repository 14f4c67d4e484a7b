/*
 * Collects a product query and the sender's details in a form, checks that every mandatory field
 * has a value, then hands a filled text template to a mail app addressed to fixed recipients. Each
 * mandatory view is wrapped in a watcher that recolors its label, and all watchers sit in one list
 * in form order. sendForm runs that list, focuses or scrolls to the first empty field, and sends
 * only when none is empty. The body is built by String.format from a raw template with fourteen
 * values in a fixed order, and the activity closes when the chooser returns.
 */
package fr.bridanix.rt2012.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import fr.bridanix.rt2012.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ContactFormActivity extends MainContactActivity {

	private static final String TAG = "ContactFormActivity";

	/** Value to send mail result. */
	private static final int SEND_MAIL_CODE = 55;

	/** Email destinations. */
	private static final String[] DESTINATION_MAILS = {
		"first.recipient@mail.example", 
		"second.recipient@mail.example"
	};

	/**
	 * Filled in initOnCreate in the order the fields appear, which decides which empty field
	 * sendForm points to first.
	 */
	private List<MandatoryInformationView> mMandatoryInformationViews;
	private SparseArray<Integer> mObjectMessageCodeIdentifiers;

	private Spinner mGammeSpinner;
	private EditText mProductReferenceText;
	private EditText mMessageText;
	private Spinner mMessageObjectSpinner;
	private RadioGroup mCivilityRadio;
	private EditText mFirstNameText;
	private EditText mLastNameText;
	private EditText mPhoneText;
	private EditText mCompanyText;
	private EditText mSiretNumberText;
	private EditText mEmailText;
	private EditText mAddressText;
	private EditText mZipCodeText;
	private EditText mCityText;
	private Spinner mActivitySpinner;

	private List<MandatoryInformationView> getMandatoryInformations() {
		if (mMandatoryInformationViews == null) {
			mMandatoryInformationViews = new ArrayList<MandatoryInformationView>();
		}
		return mMandatoryInformationViews;
	}

	/**
	 * Maps a message-object choice, counted from the first real row, to the string resource
	 * holding its code; keys 0 to 5 must follow the row order of the spinner's list.
	 */
	private SparseArray<Integer> getObjectMessageCodes() {
		if (mObjectMessageCodeIdentifiers == null) {
			mObjectMessageCodeIdentifiers = new SparseArray<Integer>();
			mObjectMessageCodeIdentifiers.put(0, R.string.message_object_insatisfaction_code);
			mObjectMessageCodeIdentifiers.put(1, R.string.message_object_other_code);
			mObjectMessageCodeIdentifiers.put(2, R.string.message_object_product_code);
			mObjectMessageCodeIdentifiers.put(3, R.string.message_object_help_code);
			mObjectMessageCodeIdentifiers.put(4, R.string.message_object_doc_code);
			mObjectMessageCodeIdentifiers.put(5, R.string.message_object_support_code);
		}
		return mObjectMessageCodeIdentifiers;
	}

	private CharSequence productReference() {
		return mProductReferenceText.getText();
	}

	private CharSequence bodyMessage() {
		return mMessageText.getText();
	}

	private CharSequence gamme() {
		CharSequence gamme = "";
		int selectedItemPosition = mGammeSpinner.getSelectedItemPosition();
		// Optional range: spinner position 0 is treated as no choice and gives an empty string
		// rather than the prompt text.
		if (selectedItemPosition > 0) {
			gamme = mGammeSpinner.getSelectedItem().toString();
		}
		return gamme;
	}

	private CharSequence messageObjectCode() {
		// The spinner position is shifted down by one, e.g. position 3 gives key 2 and the product
		// code; position 0 would find no key, and this only runs after sendForm has found the
		// spinner filled.
		Integer objectMessageCodeIdentifier = getObjectMessageCodes().get(mMessageObjectSpinner.getSelectedItemPosition() -1);
		return getResources().getString(objectMessageCodeIdentifier);
	}

	private CharSequence company() {
		return mCompanyText.getText();
	}

	private CharSequence siretNumber() {
		return mSiretNumberText.getText();
	}

	private CharSequence city() {
		return mCityText.getText();
	}

	private CharSequence zipcode() {
		return mZipCodeText.getText();
	}

	private CharSequence address() {
		return mAddressText.getText();
	}

	private CharSequence phone() {
		return mPhoneText.getText();
	}

	private CharSequence email() {
		return mEmailText.getText();
	}

	private CharSequence lastname() {
		return mLastNameText.getText();
	}

	private CharSequence firstname() {
		return mFirstNameText.getText();
	}

	private CharSequence civility() {
		// Reached only from sendMail, after sendForm has confirmed the civility group has a
		// checked button.
		return ((RadioButton) findViewById(mCivilityRadio.getCheckedRadioButtonId())).getText();
	}

	private String emailContentAccordingFormInformations() {
		String emailContent = null;
		String emailTemplate = emailTemplate();
		if (emailTemplate != null) {
			// The argument order must match the placeholders of the raw template: civility, names,
			// contact details, company data, then message object code, range, body and product
			// reference.
			emailContent = String.format(emailTemplate,
					(Object[]) new CharSequence[] {
						civility(),
						firstname(),
						lastname(),
						email(),
						phone(),
						address(),
						zipcode(),
						city(),
						siretNumber(),
						company(),
						messageObjectCode(),
						gamme(),
						bodyMessage(),
						productReference()
					});
		}
		return emailContent;
	}

	private String emailTemplate() {
		String emailTemplate = null;
		try (InputStream emailTemplateStream = getResources().openRawResource(R.raw.email_template)) {
			// Reads the whole resource into one buffer sized by available() and decodes it with
			// the platform default charset; on any failure it logs and returns null, and then no
			// mail is sent.
			byte[] bytes = new byte[emailTemplateStream.available()];
			emailTemplateStream.read(bytes);
			emailTemplate = new String(bytes);
		} catch (Exception e) {
			Log.e(TAG, "Error: can't get email template.");
			e.printStackTrace();
		}
		return emailTemplate;
	}

	@Override
	public void initOnCreate(Bundle savedInstanceState) {
		setActionBarContentView(R.layout.activity_contact_form);
		mGammeSpinner = (Spinner) findViewById(R.id.gamme);
		// The range spinner gets the prompt wrapper but no watcher, so it stays optional; the
		// product reference is likewise never checked.
		makesSpinnerANoDefaultValueSpinner(mGammeSpinner);
		mProductReferenceText = (EditText) findViewById(R.id.product_reference);
		linkAllMandatoryViewsToThereLabelsSortedAccordingToThereApparitionInTheForm();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (isSendMailOk(requestCode, resultCode)) {
			finish();
		}
	}

	private boolean isSendMailOk(int requestCode, int resultCode) {
		// Only the request code is compared, so the form closes whenever the chooser started by
		// sendMail returns, whatever the result code.
		return requestCode == SEND_MAIL_CODE;
	}

	/**
	 * Link Label text view with it associated view.
	 */
	private void linkAllMandatoryViewsToThereLabelsSortedAccordingToThereApparitionInTheForm() {
		mMessageObjectSpinner = (Spinner) findViewById(R.id.message_object);
		linkMandatorySpinnerToItsLabel(mMessageObjectSpinner, (TextView) findViewById(R.id.message_object_label));

		mMessageText = (EditText) findViewById(R.id.message);
		linkMandatoryEditTextToItsLabel(mMessageText, (TextView) findViewById(R.id.message_label));

		mCivilityRadio = (RadioGroup) findViewById(R.id.civility);
		linkMandatoryRadioGroupToItsLabel(mCivilityRadio, (TextView) findViewById(R.id.civility_label));

		mFirstNameText = (EditText) findViewById(R.id.firstname);
		linkMandatoryEditTextToItsLabel(mFirstNameText, (TextView) findViewById(R.id.firstname_label));

		mLastNameText = (EditText) findViewById(R.id.lastname);
		linkMandatoryEditTextToItsLabel(mLastNameText, (TextView) findViewById(R.id.lastname_label));

		mPhoneText = (EditText) findViewById(R.id.phone);
		linkMandatoryEditTextToItsLabel(mPhoneText, (TextView) findViewById(R.id.phone_label));

		mCompanyText = (EditText) findViewById(R.id.company);
		linkMandatoryEditTextToItsLabel(mCompanyText, (TextView) findViewById(R.id.company_label));

		mSiretNumberText = (EditText) findViewById(R.id.siret_number);
		linkMandatoryEditTextToItsLabel(mSiretNumberText, (TextView) findViewById(R.id.siret_number_label));

		mEmailText = (EditText) findViewById(R.id.email);
		linkMandatoryEditTextToItsLabel(mEmailText, (TextView) findViewById(R.id.email_label));

		mAddressText = (EditText) findViewById(R.id.address);
		linkMandatoryEditTextToItsLabel(mAddressText, (TextView) findViewById(R.id.address_label));

		mZipCodeText = (EditText) findViewById(R.id.zipcode);
		linkMandatoryEditTextToItsLabel(mZipCodeText, (TextView) findViewById(R.id.zipcode_label));

		mCityText = (EditText) findViewById(R.id.city);
		linkMandatoryEditTextToItsLabel(mCityText, (TextView) findViewById(R.id.city_label));

		mActivitySpinner = (Spinner) findViewById(R.id.activity);
		linkMandatorySpinnerToItsLabel(mActivitySpinner, (TextView) findViewById(R.id.activity_label));
	}

	private void linkMandatoryEditTextToItsLabel(EditText mandatoryView, TextView label) {
		EditTextWatcher watcher = new EditTextWatcher(mandatoryView, label);
		mandatoryView.addTextChangedListener(watcher);
		// The watcher is both the text listener and the list entry, so typing and sendForm recolor
		// the same label.
		getMandatoryInformations().add(watcher);
	}

	private void linkMandatorySpinnerToItsLabel(Spinner mandatoryView, TextView label) {
		// The wrapper is installed before the listener is attached, so the listener and
		// isInformationOk both see positions of the wrapped adapter.
		makesSpinnerANoDefaultValueSpinner(mandatoryView);
		MandatorySpinner listener = new MandatorySpinner(mandatoryView, label);
		mandatoryView.setOnItemSelectedListener(listener);
		getMandatoryInformations().add(listener);
	}

	private void linkMandatoryRadioGroupToItsLabel(RadioGroup mandatoryView, TextView label) {
		RadioButtonWatcher watcher = new RadioButtonWatcher(mandatoryView, label);
		mandatoryView.setOnCheckedChangeListener(watcher);
		getMandatoryInformations().add(watcher);
	}

	private void makesSpinnerANoDefaultValueSpinner(Spinner mandatoryView) {
		NoDefaultValueSpinnerAdapter spinnerAdapter = new NoDefaultValueSpinnerAdapter(this, mandatoryView.getAdapter(), "Choisissez...");
		mandatoryView.setAdapter(spinnerAdapter);
	}

	private View checkAllMandatoryInformationsInOrderToUpdateTheLabelColors() {
		View firstMandatoryInformationViewWithoutValue = null;
		List<MandatoryInformationView> mandatoryInformationViews = getMandatoryInformations();
		// Every entry is updated so all labels are recolored, but only the first failing entry in
		// list order is kept, e.g. an empty message and an empty city give the message field.
		for (MandatoryInformationView mandatoryInformationView : mandatoryInformationViews) {
			mandatoryInformationView.update();
			if (!mandatoryInformationView.isInformationOk() && firstMandatoryInformationViewWithoutValue == null) {
				firstMandatoryInformationViewWithoutValue = mandatoryInformationView.getViewToBeFocused();
			}
		}
		return firstMandatoryInformationViewWithoutValue;
	}

	public void sendForm(View view) {
		View firstMandatoryInformations = checkAllMandatoryInformationsInOrderToUpdateTheLabelColors();
		if (firstMandatoryInformations != null) {
			// Views that cannot take focus in touch mode, such as a spinner's label, are reached
			// by scrolling the form's ScrollView to the view's left and top instead.
			if (firstMandatoryInformations.isFocusable() && firstMandatoryInformations.isFocusableInTouchMode()) {
				firstMandatoryInformations.requestFocus();
			} else {
				int x = firstMandatoryInformations.getLeft();
				int y = firstMandatoryInformations.getTop();
				((ScrollView) findViewById(R.id.contact_form_scroll_container)).scrollTo(x, y);
			}
		} else {
			sendMail();
		}
	}

	private void sendMail() {
		String emailContent = emailContentAccordingFormInformations();
		if (emailContent != null) {
			sendMail(getResources().getString(R.string.email_subject), emailContent);
		}
	}

	/** Fire an ACTION_SEND intent filter according specified subject and content. */
	private void sendMail(String subject, CharSequence emailText) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// Recipients are the fixed array; the chooser's result comes back to onActivityResult
		// under SEND_MAIL_CODE.
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, DESTINATION_MAILS);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
		Intent chooser = Intent.createChooser(emailIntent, "Send mail...");
		startActivityForResult(chooser, SEND_MAIL_CODE);
	}

	/**
	 * Link {@link Spinner} with an associated label.
	 * This class displays the required field using a color label.
	 *
	 */
	private class MandatorySpinner extends AbstractMandatoryInformation implements AdapterView.OnItemSelectedListener, MandatoryInformationView {

		private final Spinner mSpinner;
		/**
		 * True until the first selection callback, which the spinner fires when first laid out;
		 * skipping it keeps the label uncolored until the user picks a row.
		 */
		private boolean mIsFirstTime;

		MandatorySpinner(Spinner spinner, TextView textViewCorrespondingToInformationLabel) {
			super(textViewCorrespondingToInformationLabel);
			mSpinner = spinner;
			mIsFirstTime = true;
		}

		@Override
		public View getViewToBeFocused() {
			// Returns the label, which a TextView leaves unfocusable by default, so sendForm
			// scrolls to it rather than focusing the spinner.
			return getTextViewCorrespondingToInformationLabel();
		}
		
		@Override
		public boolean isInformationOk() {
			// Position 0 counts as empty, so going back to that row after a real choice turns the
			// label to the warning color again.
			return mSpinner.getSelectedItemPosition() > 0;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position,	long id) {
			if (mIsFirstTime) {
				mIsFirstTime = false;
			} else {
				updateLabelColor();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
			// NOTHING TO DO
		}
	}

	/**
	 * Link {@link RadioButton} with an associated label.
	 * This class displays the required field using a color label.
	 *
	 */
	private class RadioButtonWatcher extends AbstractMandatoryViewText implements RadioGroup.OnCheckedChangeListener {

		private final RadioGroup mInformationRadioGroup;

		RadioButtonWatcher(RadioGroup radio, TextView textViewCorrespondingToInformationLabel) {
			super(textViewCorrespondingToInformationLabel);
			mInformationRadioGroup = radio;
			// The group is made focusable so sendForm can move focus to it directly instead of
			// scrolling.
			radio.setFocusable(true);
			radio.setFocusableInTouchMode(true);
		}

		@Override
		public View getViewToBeFocused() {
			return mInformationRadioGroup;
		}
		
		@Override
		CharSequence getText() {
			CharSequence text = null;
			int checkedRadioButtonId = mInformationRadioGroup.getCheckedRadioButtonId();
			// getCheckedRadioButtonId gives -1 when nothing is checked, which leaves null and so
			// fails the check.
			if (checkedRadioButtonId > 0) {
				text = ((RadioButton) findViewById(checkedRadioButtonId)).getText();
			}
			return text;
		}

		@Override
		public void onCheckedChanged(RadioGroup radio, int id) {
			updateLabelColor();
		}
	}

	/**
	 * Link {@link EditText} with an associated label.
	 * This class displays the required field using a color label.
	 *
	 */
	private class EditTextWatcher extends AbstractMandatoryViewText implements TextWatcher {

		private final EditText mInformationText;

		EditTextWatcher(EditText informationText, TextView textViewCorrespondingToInformationLabel) {
			super(textViewCorrespondingToInformationLabel);
			mInformationText = informationText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			// NOTHING TO DO
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// NOTHING TO DO
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Runs after every edit, so the label turns to the warning color as soon as the field
			// is emptied and back once a character is typed.
			updateLabelColor();
		}
				
		@Override
		public View getViewToBeFocused() {
			return mInformationText;
		}
		
		@Override
		CharSequence getText() {
			return mInformationText.getText();
		}
	}

	private abstract class AbstractMandatoryViewText extends AbstractMandatoryInformation implements MandatoryInformationView {

		AbstractMandatoryViewText(TextView textViewCorrespondingToInformationLabel) {
			super(textViewCorrespondingToInformationLabel);
		}

		@Override
		public boolean isInformationOk() {
			CharSequence informationValue = getText();
			// Null or zero length fails; whitespace alone still counts as a value.
			return informationValue != null && informationValue.length() > 0;
		}

		abstract CharSequence getText();
	}

	private abstract class AbstractMandatoryInformation implements MandatoryInformationView {

		private final TextView mTextViewCorrespondingToInformationLabel;

		AbstractMandatoryInformation(TextView textViewCorrespondingToInformationLabel) {
			mTextViewCorrespondingToInformationLabel = textViewCorrespondingToInformationLabel;
		}

		TextView getTextViewCorrespondingToInformationLabel() {
			return mTextViewCorrespondingToInformationLabel;
		}

		protected void updateLabelColor() {
			// Resource ids are chosen first and resolved to colors at the end: black when filled,
			// the mandatory color when empty.
			int labelColor = android.R.color.black;
			if (!isInformationOk()) {
				labelColor = R.color.mandatory_label_empty_color;
			}
			mTextViewCorrespondingToInformationLabel.setTextColor(getResources().getColor(labelColor));
		}

		@Override
		public void update() {
			// Lets the check in sendForm recolor every label, even for fields the user never
			// touched.
			updateLabelColor();
		}
	}

	/**
	 * Common view of each mandatory field for the check loop: whether it has a value, what to
	 * focus when it does not, and how to refresh its label.
	 */
	interface MandatoryInformationView {

		/** Says if information is ok according to implementation. */
		public boolean isInformationOk();

		/** Returns the view which has to be focus. */
		public View getViewToBeFocused();

		/** Do updates. */
		public void update();
	}
}
