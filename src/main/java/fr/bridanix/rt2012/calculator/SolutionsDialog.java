/*
 * Dialog with no title bar and a transparent window background that shows the solutions layout and
 * closes when its close image is tapped.
 */
package fr.bridanix.rt2012.calculator;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import fr.bridanix.rt2012.R;

public class SolutionsDialog extends Dialog implements OnClickListener{

	private ImageView mCloseImageView;

	public SolutionsDialog(Context context) {
		super(context);

		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.calculator_solutions_dialog);


		mCloseImageView = (ImageView) findViewById(R.id.close_image_view);
		mCloseImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == mCloseImageView)
		{
			dismiss();
		}
	}

}
