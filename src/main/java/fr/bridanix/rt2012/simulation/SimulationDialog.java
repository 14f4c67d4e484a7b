/*
 * Hint dialog with no title and a transparent window background. It closes only when its own close
 * image is tapped, since the dialog is that image's click listener.
 */
package fr.bridanix.rt2012.simulation;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import fr.bridanix.rt2012.R;

public class SimulationDialog extends Dialog implements View.OnClickListener {

	private ImageView mCloseImageView;

	public SimulationDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView, or the platform throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		setContentView(R.layout.simulation_hint_dialog);
		
		mCloseImageView = (ImageView)findViewById(R.id.close_image_view);
		mCloseImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseImageView) {
			dismiss();
		}
	}


}
