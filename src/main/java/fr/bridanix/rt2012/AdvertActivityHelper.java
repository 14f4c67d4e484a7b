package fr.bridanix.rt2012;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

/**
 * The Class AdvertActivityHelper is used to display an ad dialog into an activity.
 */
class AdvertActivityHelper implements View.OnClickListener {

	/**
	 * Value used to indicates that the current intent is launched because the {@link #ADVERTISING_ACTIVATED_VAR_NAME} value is true.
	 */
	public static final String ADVERTISING_ACTIVATED_VAR_NAME = "advertising.activated";

	private static final String PREFS_NAME = "RT2012PrefsFile";

	private static final String ADVERTISING_VAR_NAME = "advertising.index";

	/**
	 * Milliseconds the dialog stays open before the handler dismisses it; 6000 ms is six seconds.
	 */
	private static final int DIALOG_SHOWING_TIME = 6000;

	private final int CANCEL_DIALOG = 1;

	/** The current activity. */
	private Context mContext;

	/** The dialog used to display advertising. */
	private Dialog mAdvertDialog;
	private View mCloseButton;

	private Handler mHandler;

	AdvertActivityHelper(Context context) {
		mContext = context;
		mAdvertDialog = new Dialog(context, R.style.AdvertisingTheme);
		mAdvertDialog.setContentView(R.layout.advertising_dialog);
		mCloseButton = mAdvertDialog.findViewById(R.id.close_button);
		mCloseButton.setOnClickListener(this);
		// Only CANCEL_DIALOG messages are consumed; any other message is reported as unhandled by
		// returning false.
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				boolean ret = false;

				if (msg.what == CANCEL_DIALOG) {
					mAdvertDialog.dismiss();
					ret = true;
				}
				return ret;
			}
		});
	}

	@Override
	public void onClick(View v) {
		mAdvertDialog.dismiss();
		mCloseButton.setOnClickListener(null);
		mCloseButton = null;
		mHandler = null;
	}

	void showAdvertDialog() {
		// The auto-dismiss is scheduled before the dialog is shown, so the six seconds count from
		// this call.
		mHandler.sendEmptyMessageDelayed(CANCEL_DIALOG, DIALOG_SHOWING_TIME);
		// The stored id is shown now and the id after it is saved, so each call moves the rotation
		// on by one advert.
		final int advertId = getLastSavedAdvertDrawableId();

		// updating the dialog before showing it
		updateDialogAdvertImageWith(advertId);

		// updating the advert index in preference
		saveNextAdvertDrawableId(getNextAdvertDrawableIdOf(advertId));

		// opening the dialog
		mAdvertDialog.show();
	}

	private int getLastSavedAdvertDrawableId() {
		final SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// With nothing saved yet, as on first launch, or an id that is no advert of this build, the
		// rotation starts at ad01.
		final int advertisingIndex = settings.getInt(ADVERTISING_VAR_NAME, R.drawable.ad01);
		return advertisingIndex < R.drawable.ad01 || advertisingIndex > R.drawable.ad05 ? R.drawable.ad01 : advertisingIndex;
	}

	/**
	 * The next advert is taken as the next resource id. Once that goes past the last advert, ad05,
	 * the rotation wraps back to ad01.
	 */
	private int getNextAdvertDrawableIdOf(int last) {
		int next = last + 1;

		if (next > R.drawable.ad05) {
			next = R.drawable.ad01;
		}
		return next;
	}

	private void saveNextAdvertDrawableId(int next) {
		final SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putInt(ADVERTISING_VAR_NAME, next);
		// commit() writes synchronously, so the next index is stored before the dialog opens.
		editor.commit();
	}

	private void updateDialogAdvertImageWith(int advertImageId) {
		final ImageView advertImageView = (ImageView) mAdvertDialog.findViewById(R.id.imageView1);
		advertImageView.setImageDrawable(mContext.getResources().getDrawable(advertImageId));
	}
}
