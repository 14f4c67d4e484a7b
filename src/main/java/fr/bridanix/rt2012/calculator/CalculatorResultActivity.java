/*
 * Shows a calculation result as an animated meter. The value from the Intent extra is turned into
 * a number of lit lights out of 26, and then three animations start together. The lights fade in
 * one at a time, each starting the next when it ends. The result text counts up in as many steps
 * of the same length, and a dial image turns 10 degrees per light over the same total time. When
 * the last light has finished, a solutions dialog is shown the first time only, tracked by a
 * private preference.
 */
package fr.bridanix.rt2012.calculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import fr.bridanix.rt2012.Constants;
import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.util.Floats;

public class CalculatorResultActivity extends MainCalculatorActivity {

	/**
	 * Value that lights every light; lightOnCount scales the result against it.
	 */
	private static final float CEPMAX_MAX_VALUE = 225.0f;

	private static final int TOTAL_LIGHT_COUNT = 26;

	private static final int SINGLE_DURATION = 150;

	private static final int ANGLE_BETWEEN_TWO_LIGHTS = 10;

	private static final String CEP_MAX_VALUE_VAR_NAME = "cepMax.value";

	/**
	 * Callers store the value to show with this before starting the activity; a missing extra
	 * reads as 0, which lights nothing.
	 */
	static Intent setCepMaxValue(Intent intent, float cepMaxValue) {
		return intent.putExtra(CEP_MAX_VALUE_VAR_NAME, cepMaxValue);
	}

	static float getCepMaxValue(Intent intent) {
		return intent.getFloatExtra(CEP_MAX_VALUE_VAR_NAME, 0.0f);
	}

	private ImageView[] mLightViews;

	private float mCepMaxValue;

	private float getCepMaxValue() {
		return mCepMaxValue;
	}

	@Override
	public void initOnCreate(Bundle savedInstanceState) {
		// Read before the layout and animations, since lightOnCount and every text step use it.
		mCepMaxValue = getCepMaxValue(getIntent());
		super.setActionBarContentView(R.layout.activity_calculator_result);
		runAnimation();
	}

	private void runAnimation() {
		int lightOnCount = lightOnCount();
		// With 0 lights no animation runs and the views keep their layout state, e.g. 4.0 / 225 *
		// 26 = 0.46 rounds to 0; a negative value also lands here.
		if (lightOnCount > 0) {
			startLightsAnimation(0, lightOnCount);
			startResultTextAnimation(0, lightOnCount);
			startPotarAnimation(lightOnCount);
		}
	}

	private int lightOnCount() {
		// This is the rounded share of CEPMAX_MAX_VALUE, e.g. 90 / 225 * 26 = 10.4, which lights
		// 10; a value past the scale lights all TOTAL_LIGHT_COUNT lights, never more.
		return Math.min(TOTAL_LIGHT_COUNT, Math.round(getCepMaxValue() / CEPMAX_MAX_VALUE * TOTAL_LIGHT_COUNT));
	}

	private RotateAnimation createPotarRotateAnimation(int lightOnCount) {
		// For 10 lights the dial turns 100 degrees over 10 * 150 = 1500 ms, ending with the last
		// light; it pivots on the image's centre and fill-after keeps the final angle.
		float angle = lightOnCount * ANGLE_BETWEEN_TWO_LIGHTS;
		RotateAnimation ra = new RotateAnimation(0, angle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		ra.setDuration(lightOnCount * SINGLE_DURATION);
		ra.setFillAfter(true);
		ra.setStartOffset(0);
		ra.setInterpolator(new LinearInterpolator());
		return ra;
	}

	private void startPotarAnimation(int lightOnCount) {
		RotateAnimation ra = createPotarRotateAnimation(lightOnCount);
		View imageView = findViewById(R.id.calc_potar_result);
		imageView.startAnimation(ra);
	}

	private void startLightsAnimation(final int index, final int totalLight) {
		AlphaAnimation am = new AlphaAnimation(0f, 1.0f);
		am.setDuration(SINGLE_DURATION);
		am.setFillAfter(true);
		am.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
				ImageView currentLightView = getLightViews()[index];
				currentLightView.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// The next light starts only once this one ends, so lights appear strictly in
				// order, one every 150 ms.
				if (index + 1 < totalLight) {
					startLightsAnimation(index + 1, totalLight);
				} else {
					SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
					boolean firstTimeCalc = prefs.getBoolean(Constants.KEY_PREF_FIRST_TIME_CALC, true);

					if(firstTimeCalc)
					{
						// The flag is committed as false before the dialog opens, so the dialog
						// appears at most once for this activity's preferences, even if it is
						// closed right away.
						prefs.edit().putBoolean(Constants.KEY_PREF_FIRST_TIME_CALC, false).commit();
						SolutionsDialog dialog = new SolutionsDialog(CalculatorResultActivity.this);
						dialog.show();
					}
				}
			}
		});
		// The first call to getLightViews here also hides all 26 lights, so only the lights the
		// chain reaches become visible, in onAnimationStart.
		getLightViews()[index].startAnimation(am);
	}

	private void startResultTextAnimation(final int index, final int totalLight) {
		final TextView resultTextView = (TextView) findViewById(R.id.calc_result_textView);
		// Each step fades from index/total to (index+1)/total, e.g. with 10 steps the first goes
		// from 0 to 0.1 and the last from 0.9 to 1.0.
		AlphaAnimation am = new AlphaAnimation(((float) index) / totalLight,
				((float) index + 1) / totalLight);
		am.setDuration(SINGLE_DURATION);
		am.setFillAfter(true);
		am.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
				// Shows the share reached so far, passed through Floats.withTwoDecimal: with a
				// value of 90 and 10 steps, step 0 shows about 9 and step 9 about 90.
				float intermediaryValue = ((float) index + 1) / totalLight
						* getCepMaxValue();
				intermediaryValue = Floats.withTwoDecimal(intermediaryValue);
				resultTextView.setText(String.valueOf(intermediaryValue));
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				if (index + 1 < totalLight) {
					startResultTextAnimation(index + 1, totalLight);
				}
			}
		});
		resultTextView.startAnimation(am);
	}

	/**
	 * Built once on first use; the loop increments the id, so it relies on the 26 ids from
	 * R.id.diode_on_0 being consecutive integers.
	 */
	private ImageView[] getLightViews() {
		if (mLightViews == null) {
			ImageView lightViews[] = new ImageView[TOTAL_LIGHT_COUNT];
			int viewIndex = R.id.diode_on_0;
			for (int i = 0; i < TOTAL_LIGHT_COUNT; i++, viewIndex++) {
				ImageView diodeImageView = (ImageView) findViewById(viewIndex);
				diodeImageView.setVisibility(View.INVISIBLE);
				lightViews[i] = diodeImageView;
			}
			mLightViews = lightViews;
		}
		return mLightViews;
	}

}
