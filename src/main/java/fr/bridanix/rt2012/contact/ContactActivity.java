/*
 * Shows a region spinner built from the shop list and, once a region is chosen, fills a hidden
 * panel with that shop's departments, phone, fax and mail. Spinner position 0 is treated as no
 * choice, so position p maps to shop p - 1. Tapping the phone or mail field starts the dialer or a
 * mail chooser through onClick, and two public methods open the contact form either as a native
 * screen or in a web view.
 */
package fr.bridanix.rt2012.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.WebViewActivity;
import fr.bridanix.rt2012.ui.util.Utils;

public class ContactActivity extends MainContactActivity implements View.OnClickListener {

	private static final String TAG = "ContactActivity";

	private BridanixShops mBridanixShops;
	private Spinner mLocationSpinner;
	private View mLocationView;

	/**
	 * The shops are parsed once and then cached for the life of the activity. getRegions and
	 * getBridanixShop share this instance, so region i always belongs to shop i.
	 */
	private BridanixShops getBridanixShops() {
		if (mBridanixShops == null) {
			mBridanixShops = new BridanixShops(getResources());
		}
		return mBridanixShops;
	}

	private String[] getRegions() {
		return getBridanixShops().getRegions();
	}

	private BridanixShop getBridanixShop(int atIndex) {
		return getBridanixShops().getBridanixShops()[atIndex];
	}

	@Override
	public void initOnCreate(Bundle savedInstanceState) {
		setActionBarContentView(R.layout.activity_contact);
		mLocationView = findViewById(R.id.location_view);
		mLocationView.setVisibility(View.GONE);
		mLocationSpinner = (Spinner) findViewById(R.id.location_spinner);
		// Region rows keep shop order, which the position - 1 offset in the selection listener
		// relies on to find the matching shop.
		ArrayAdapter<String> defaultSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getRegions());
		defaultSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerAdapter spinnerAdapter = new NoDefaultValueSpinnerAdapter(this, defaultSpinnerAdapter, "Sélectionnez votre région...");
		mLocationSpinner.setAdapter(spinnerAdapter);
		mLocationSpinner.setOnItemSelectedListener(new RegionSpinnerSelectedListener());
	    TextView serviceProContact = (TextView) findViewById(R.id.textView2);
		if (serviceProContact != null) {
			Utils.removeUnderlines((Spannable) serviceProContact.getText());
		}
	}

	public void contactForm(View view) {
	    Intent intent = new Intent(this, ContactFormActivity.class);
        intent.setAction(Intent.ACTION_EDIT);
        startActivity(intent);
	}
	
	/**
	 * Load contact form in a WebView.
	 */
	public void contactFormWebView(View view) {
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.setAction(Intent.ACTION_VIEW);
        // The URL is passed as a Uri parsed from a string resource, together with a screen title,
        // under the extra keys "URL" and "title".
        webViewIntent.putExtra("URL", Uri.parse(getString(R.string.contactURL)));
        webViewIntent.putExtra("title", "Contactez-nous");
        startActivity(webViewIntent);
	}

	/**
	 * Updates values associated to region selected.
	 * 
	 * @param selectedRegionIndex selected region index
	 */
	private void updateShopView(int selectedRegionIndex) {
		BridanixShop selectedBridanixShop = getBridanixShop(selectedRegionIndex);
		((TextView) findViewById(R.id.department)).setText(selectedBridanixShop.getDepartements());
		TextView phone = (TextView) findViewById(R.id.phone);
		phone.setText(selectedBridanixShop.getTelephone());
		// The listener is set again each time a shop is shown; only the phone and mail fields
		// route to onClick, which tells them apart by view id.
		phone.setOnClickListener(this);
		((TextView) findViewById(R.id.fax)).setText(selectedBridanixShop.getFax());
		TextView mail = (TextView) findViewById(R.id.mail);
		mail.setText(selectedBridanixShop.getMail());
		mail.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.phone:
				intent.setAction(Intent.ACTION_DIAL);
				// The dialer gets a tel: URI built from the shown number and lets the user place
				// the call, so no call permission is needed here.
				intent.setData(Uri.parse("tel:" + ((TextView) view).getText()));
				break;
			case R.id.mail:
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("plain/text");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{((TextView) view).getText().toString()});
				// Wrapping the intent in a chooser lets the user pick the mail app each time
				// instead of a stored default.
				intent = Intent.createChooser(intent, "Send mail...");
				break;
		}
		startActivity(intent);
	}

	/**
	 * Listen region spinner.
	 */
	private final class RegionSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Position 0 means nothing is chosen yet, including the callback fired when the
			// spinner is first laid out; the panel stays hidden until a real region is picked,
			// e.g. position 2 shows shop 1.
			if (position > 0) {
				updateShopView(position - 1);
				mLocationView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
			// NOTHING TO DO
		}
	}
}
