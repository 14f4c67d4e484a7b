/*
 * Shows a drawable picked by file name in an untitled, transparent-background dialog that closes
 * when the picture is tapped.
 */
package fr.bridanix.rt2012.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import fr.bridanix.rt2012.R;

/**
 * Dialog showing an eco sticker picture.
 * 
 *
 */
public class EcoStickerDialog extends Dialog {

	/**
	 * Class logging identifier
	 */
	@SuppressWarnings("unused")
	private static final String TAG = "EcoStickerDialog";

	public EcoStickerDialog(Context context) {
		super(context);
        // Window features must be requested before setContentView, which Android otherwise rejects
        // with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.ecoetiquette_dialog);
	}

	public void show(String ecoStickerName) {
		// The name loses its last four characters and is lowercased, so "Label_A.png" resolves
		// drawable "label_a"; an unknown name yields null, clearing the image.
		Drawable drawable = Utils.drawableFromResourceFile(getContext().getResources(), ecoStickerName, getContext().getPackageName());
		ImageView imgView = (ImageView)findViewById(R.id.imageView1);
		imgView.setImageDrawable(drawable);
		imgView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					EcoStickerDialog.this.dismiss();
				}
			});
		show();
	}
}
