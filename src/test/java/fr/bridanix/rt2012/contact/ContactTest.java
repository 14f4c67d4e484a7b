/*
 * Robolectric tests that drive the contact screen and its contact form from the home screen. They
 * read views by id and check, through the activity's shadow, the intents each button starts. The
 * private helpers at the bottom open the screens, fill or clear fields, and read texts and label
 * colors. select runs Host.idle(0) after setting a spinner, so selection callbacks have run before
 * any assert. In the form tests, a field counts as flagged only through its label's text color,
 * compared against the EMPTY and BLACK constants.
 */
package fr.bridanix.rt2012.contact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import fr.bridanix.rt2012.Host;
import fr.bridanix.rt2012.MainActivity;
import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.WebViewActivity;
import fr.bridanix.rt2012.ui.util.URLSpanNoUnderline;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	/**
	 * Label text color the form is expected to give a mandatory field left empty. It is compared
	 * as the ARGB int that getCurrentTextColor returns.
	 */
	private static final int EMPTY = 0xFFC62828;
	/**
	 * Label color of a field that is filled or not yet checked, compared the same way as EMPTY.
	 */
	private static final int BLACK = 0xFF000000;

	/** Regions show their shop, phone dials, mail opens a chooser, both buttons open their screen. */
	@Test
	public void contactScreen() {
		Activity contact = contact();
		Spinner spinner = (Spinner) contact.findViewById(R.id.location_spinner);
		View details = contact.findViewById(R.id.location_view);
		// Position 0 is the prompt row, so no region is chosen yet and the details panel stays
		// hidden.
		assertEquals(0, spinner.getSelectedItemPosition());
		assertEquals(View.GONE, details.getVisibility());

		// Position 2 reaches the second real region, because the prompt row shifts every wrapped
		// position by one, as promptRowShiftsPositions checks.
		select(spinner, 2);
		assertEquals(View.VISIBLE, details.getVisibility());
		assertEquals("Nord-Est", spinner.getSelectedItem());
		assertEquals("02, 08, 10, 51, 52, 54, 55, 57, 59, 60, 62, 67, 68, 80, 88", text(contact, R.id.department));
		assertEquals("03 23 45 67 90", text(contact, R.id.fax));
		select(spinner, 1);
		assertEquals("75, 77, 78, 91, 92, 93, 94, 95", text(contact, R.id.department));
		assertEquals("01 23 45 67 90", text(contact, R.id.fax));

		// The shadow records started intents in order, so each getNextStartedActivity after a
		// click reads the intent that click produced.
		ShadowActivity shadow = shadowOf(contact);
		contact.findViewById(R.id.phone).performClick();
		Intent dial = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01 23 45 67 89", dial.getDataString());
		contact.findViewById(R.id.mail).performClick();
		// The mail button starts a chooser, so chosen unwraps it to reach the send intent that
		// carries the recipients.
		Intent send = chosen(shadow.getNextStartedActivity());
		assertArrayEquals(new String[] {"idf@bridanix.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));

		Host.click(contact, "Formulaire de contact");
		assertEquals(ContactFormActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		Host.click(contact, "Nous contacter sur le web");
		// Unlike the form button, which is only checked by class name, this screen is actually
		// started so its extras and title can be read.
		Activity web = Host.next(contact);
		assertTrue(web instanceof WebViewActivity);
		// The web screen receives the contact URL as a parcelable Uri extra keyed "URL", and its
		// title view shows the text given for this screen.
		assertEquals(Uri.parse(contact.getString(R.string.contactURL)), web.getIntent().getParcelableExtra("URL"));
		assertEquals("Contactez-nous", text(web, R.id.textView1));

		// The cast requires the view to hold styled text. At least two links are expected, and
		// every URLSpan found must be the no-underline subclass.
		Spanned service = (Spanned) ((TextView) contact.findViewById(R.id.textView2)).getText();
		URLSpan[] links = service.getSpans(0, service.length(), URLSpan.class);
		assertTrue(links.length >= 2);
		for (URLSpan link : links) {
			assertTrue(link instanceof URLSpanNoUnderline);
		}
	}

	/** A send with empty fields flags them and focuses the first; a full send mails the filled template, the chooser's return closes the form. */
	@Test
	public void sendForm() throws Exception {
		Activity form = form();
		fill(form);
		// Only two fields are cleared after a full fill, so exactly lastname and city should be
		// flagged while the other labels stay BLACK.
		type(form, R.id.lastname, "");
		type(form, R.id.city, "");
		Host.click(form, "Envoyer");
		assertEquals(EMPTY, color(form, R.id.lastname_label));
		assertEquals(EMPTY, color(form, R.id.city_label));
		assertEquals(BLACK, color(form, R.id.firstname_label));
		assertEquals(BLACK, color(form, R.id.message_object_label));
		// Focus goes to the first flagged field in form order, here lastname rather than city.
		assertTrue(form.findViewById(R.id.lastname).hasFocus());
		// Null means the failed validation started no activity at all.
		assertNull(shadowOf(form).getNextStartedActivity());

		type(form, R.id.lastname, "Martin");
		type(form, R.id.city, "Lyon");
		Host.click(form, "Envoyer");
		// The send is started for a result, so it is read with getNextStartedActivityForResult,
		// and its intent is kept to deliver that result later.
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		Intent send = chosen(request.intent);
		assertArrayEquals(new String[] {"first.recipient@mail.example", "second.recipient@mail.example"},
				send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(form.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The expected body comes from the raw template through String.format. The fourteen
		// arguments must follow the template's placeholders and reuse the values fill typed or
		// selected, including the two spinner texts before the message and reference.
		InputStream in = form.getResources().openRawResource(R.raw.email_template);
		String template = new String(in.readAllBytes());
		assertEquals(String.format(template, "M.", "Jeanne", "Martin", "j@x.fr", "0600000000", "1 rue Haute", "69001",
				"Lyon", "12345678900011", "Bridanix", "PROD", "Isolation des combles", "Bonjour", "REF-1"),
				send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		// The form stays open while the chooser is out; a RESULT_CANCELED return with no data is
		// enough to finish it.
		assertFalse(form.isFinishing());
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertTrue(form.isFinishing());
	}

	/** Rule: the wrapping adapter puts a prompt row at 0 and shifts every wrapped position by one. */
	@Test
	public void promptRowShiftsPositions() {
		// The adapter is built directly on the application context, so no activity is needed.
		android.content.Context context = RuntimeEnvironment.getApplication();
		ArrayAdapter<String> wrapped = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new String[] {"a", "b"});
		wrapped.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		NoDefaultValueSpinnerAdapter adapter = new NoDefaultValueSpinnerAdapter(context, wrapped, "Choisissez...");
		// Two wrapped items plus the prompt row give a count of 3.
		assertEquals(3, adapter.getCount());
		// The prompt row has no item, so getItem(0) is null, while getItem(2) maps to wrapped
		// position 1, "b".
		assertNull(adapter.getItem(0));
		assertEquals("b", adapter.getItem(2));
		// Item ids follow the same shift: position 2 gives wrapped id 1, and the prompt row gives
		// 0.
		assertEquals(0, adapter.getItemId(0));
		assertEquals(1, adapter.getItemId(2));
		// getView with a null convertView and a null parent must still build a TextView. Row 0
		// shows the prompt text and row 1 shows "a"; the drop-down view shifts the same way.
		assertEquals("Choisissez...", ((TextView) adapter.getView(0, null, null)).getText().toString());
		assertEquals("a", ((TextView) adapter.getView(1, null, null)).getText().toString());
		assertEquals("b", ((TextView) adapter.getDropDownView(2, null, null)).getText().toString());
	}

	/** Rule: the prompt row keeps its text when the spinner measures its rows to fit a width. */
	@Test
	public void promptRowKeepsItsTextWhenRowsAreMeasured() {
		Spinner spinner = (Spinner) contact().findViewById(R.id.location_spinner);
		// An AT_MOST width of 1000 makes the spinner measure its rows to size itself. layout then
		// places the selected view so its text can be read.
		spinner.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		spinner.layout(0, 0, spinner.getMeasuredWidth(), spinner.getMeasuredHeight());
		assertEquals("Sélectionnez votre région...", ((TextView) spinner.getSelectedView()).getText().toString());
	}

	/** Rule: mandatory checks of spinner (prompt = empty, no flag on first layout, scrolls to label), text (whitespace fills, clearing flags) and radio group (takes focus). */
	@Test
	public void mandatoryFieldKinds() {
		Activity form = form();
		// Before any input, labels are BLACK: flags are not applied on the first layout.
		assertEquals(BLACK, color(form, R.id.message_object_label));
		assertEquals(BLACK, color(form, R.id.activity_label));
		Spinner activity = (Spinner) form.findViewById(R.id.activity);
		// Selecting a real row keeps the label BLACK, while going back to position 0, the prompt,
		// counts as empty and flags it.
		select(activity, 3);
		assertEquals(BLACK, color(form, R.id.activity_label));
		select(activity, 0);
		assertEquals(EMPTY, color(form, R.id.activity_label));

		// Flags follow each text change: "x" clears the flag, "" sets it, and a single space
		// counts as filled.
		type(form, R.id.message, "x");
		assertEquals(BLACK, color(form, R.id.message_label));
		type(form, R.id.message, "");
		assertEquals(EMPTY, color(form, R.id.message_label));
		type(form, R.id.message, " ");
		assertEquals(BLACK, color(form, R.id.message_label));

		// With message_object still on its prompt, send flags it and scrolls the container so the
		// label's top is the scroll offset. getTop() > 0 ensures a real scroll happened.
		Host.click(form, "Envoyer");
		View label = form.findViewById(R.id.message_object_label);
		assertEquals(EMPTY, color(form, R.id.message_object_label));
		assertTrue(label.getTop() > 0);
		assertEquals(label.getTop(), form.findViewById(R.id.contact_form_scroll_container).getScrollY());

		// Once a subject is chosen, the next empty field checked is the civility radio group,
		// which takes focus. Checking a button clears its flag.
		select((Spinner) form.findViewById(R.id.message_object), 1);
		Host.click(form, "Envoyer");
		assertEquals(EMPTY, color(form, R.id.civility_label));
		assertTrue(form.findViewById(R.id.civility).hasFocus());
		((RadioGroup) form.findViewById(R.id.civility)).check(R.id.civility_mme);
		assertEquals(BLACK, color(form, R.id.civility_label));
	}

	/**
	 * Each call starts a fresh home screen and returns the activity opened by its "Contact"
	 * button.
	 */
	private static Activity contact() {
		MainActivity home = Host.startHome();
		Host.click(home, "Contact");
		return Host.next(home);
	}

	/**
	 * Reaches the form through the same two buttons a user would press, starting again from a new
	 * home screen.
	 */
	private static Activity form() {
		Activity contact = contact();
		Host.click(contact, "Formulaire de contact");
		return Host.next(contact);
	}

	/**
	 * Fills every field the form checks, so a send succeeds unless a test clears some of them. The
	 * values must match the expected template arguments in sendForm.
	 */
	private static void fill(Activity form) {
		select((Spinner) form.findViewById(R.id.message_object), 3);
		select((Spinner) form.findViewById(R.id.gamme), 2);
		type(form, R.id.product_reference, "REF-1");
		type(form, R.id.message, "Bonjour");
		((RadioGroup) form.findViewById(R.id.civility)).check(R.id.civility_m);
		type(form, R.id.firstname, "Jeanne");
		type(form, R.id.lastname, "Martin");
		type(form, R.id.phone, "0600000000");
		type(form, R.id.company, "Bridanix");
		type(form, R.id.siret_number, "12345678900011");
		type(form, R.id.email, "j@x.fr");
		type(form, R.id.address, "1 rue Haute");
		type(form, R.id.zipcode, "69001");
		type(form, R.id.city, "Lyon");
		select((Spinner) form.findViewById(R.id.activity), 1);
	}

	/**
	 * Fails unless the chooser wraps an ACTION_SEND intent, then returns that inner intent.
	 */
	private static Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	/**
	 * Idling with zero delay runs the pending selection callbacks, so label flags and the details
	 * panel are updated before they are read.
	 */
	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		Host.idle(0);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the label's current text color, the only sign of a flagged field these tests read.
	 */
	private static int color(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}
}
