package fr.bridanix.rt2012.simulation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import fr.bridanix.rt2012.Constants;
import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.ui.util.EcoStickerDialog;
import fr.bridanix.rt2012.ui.util.Utils;

import greendroid.widget.PageIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class SimulationActivity extends MainSimulationActivity {

	/**
	 * Each gauge has 16 lights. One light stands for MAX/16 of the value: 40109/16 ≈ 2506.8 euros
	 * and 25666/16 ≈ 1604.1 for CO2.
	 */
	private static final int TOTAL_LIGHT_COUNT = 16;
	private ImageView[] mCO2ImageViews;
	private static final float MAX_CO2_VALUE = 25666;

	/**
	 * Set to define how many times laps the infinite gallery
	 */
	private static final int MULTIPLIER = 1000000;
	private static final String TAG = "SimulationActivity";
	private static final float MAX_EURO_VALUE = 40109f;

	private SimulationProducts mSimulationProducts;

	private Gallery mProductGallery;
	private TextView mSimulationProductDescriptionTextView;
	private DecimalFormat mDecimalFormat;

	private int[] mHouseCalcs;

	private float mEuroValue;
	private float mCo2Value;
	private EcoStickerDialog mEcoStickerDialog;
	private TextView mEuroValueTextView;
	private TextView mCo2ValueTextView;

	private ImageView[] mEuroImageViews;
	private float mPreviousEuroValue;
	private int mPreviousNbBriqueEuro;
	private float mPreviousCo2Value;
	private int mPreviousNbBriqueCo2;
	private boolean mIsAnimationCO2Running = false;
	private boolean mIsAnimationEuroRunning = false;
	/**
	 * Tells the light chain which running flag to clear when it ends.
	 */
	private enum AnimationType {
		EURO, CO2
	}
	/**
	 * Define the time in milliseconds that each brique needs to be
	 * on or off
	 */
	private static final int SINGLE_DURATION = 150;

	private SimulationProducts getSimulationProducts() {
		if (mSimulationProducts == null) {
			mSimulationProducts = new SimulationProducts(getResources());
		}
		return mSimulationProducts;
	}

	/**
	 * Looked up on first use. getLightImageViews hides every light, so the gauge starts empty.
	 */
	private ImageView[] getCO2ImageViews() {
		if (mCO2ImageViews == null) {
			mCO2ImageViews = getLightImageViews(
					R.id.sim_co2_on_0, TOTAL_LIGHT_COUNT);
		}
		return mCO2ImageViews;
	}

	private ImageView[] getEuroImageViews() {
		if (mEuroImageViews == null) {
			mEuroImageViews = getLightImageViews(
					R.id.sim_euro_on_0, TOTAL_LIGHT_COUNT);
		}
		return mEuroImageViews;
	}

	@Override
	public void initOnCreate(Bundle savedInstanceState) {
		setActionBarContentView(R.layout.activity_simulation);
		// No decimals and a space for grouping, e.g. 12345.6 is shown as "12 346".
		mDecimalFormat = (DecimalFormat) NumberFormat.getInstance(new Locale("en_US"));
		mDecimalFormat.setMaximumFractionDigits(0);
		DecimalFormatSymbols decimalFormatSymbols = mDecimalFormat.getDecimalFormatSymbols();
		decimalFormatSymbols.setGroupingSeparator(' ');
		mDecimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

		mSimulationProductDescriptionTextView = (TextView) findViewById(R.id.product_description);
		
		mEcoStickerDialog = new EcoStickerDialog(this);

		// Indexed by product index in updateHouse3DLayers, so this order must follow the product
		// order. There are 9 entries, and a product index past them throws.
		mHouseCalcs = new int[] {
			R.id.calc_supermarche720,
			R.id.calc_parcinfo,
			R.id.calc_supermarche1000,
			R.id.calc_bureau300,
			R.id.calc_blocbatiment,
			R.id.calc_voiture,
			R.id.calc_100personnes,
			R.id.calc_batiment400,
			R.id.calc_maisonretraite,
		};

		mEuroValueTextView = (TextView) findViewById(R.id.euro_value);

		final PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		// One dot per product, not per gallery item.
		pageIndicator.setDotCount(getSimulationProducts()
				.getSimulationProducts().length);
		pageIndicator.setActiveDot(0);
		mProductGallery = (Gallery) findViewById(R.id.gallery);
		// Negative spacing makes neighbouring thumbnails overlap by 3 pixels.
		mProductGallery.setSpacing(-3);
		mProductGallery.setAdapter(new ProductAdapter());
		mProductGallery.setFocusable(true);
		
		/**
		 * On clic simple d'un produit
		 */
		mProductGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				// Check if an animation is running before a toggle
				if (mIsAnimationCO2Running || mIsAnimationEuroRunning) {
					return;
				}
				
				// Return early if this is not a selected view
				if (view != mProductGallery.getSelectedView()) {
					return;
				}
				
				// Prevent an animation to begin while the toggle is in progress
				mIsAnimationCO2Running = true;
				mIsAnimationEuroRunning = true;
				
				final int actualPosition = getInfinitePosition(position);
				toggleSimulationProduct((ViewGroup) view, actualPosition);
			}
		});
		mProductGallery.setOnItemSelectedListener(new ItemSelectedListener(pageIndicator));
		// Start in the middle so the user can scroll far both ways. With 9 products the count is 9
		// 000 000 and the start is 4 500 000, which is product 0, matching dot 0.
		mProductGallery.setSelection(mProductGallery.getCount() / 2);

		final ImageView chevronLeftImage = (ImageView) findViewById(R.id.chevron_left);
		chevronLeftImage.bringToFront();
		chevronLeftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollThumbnailsToRight();
			}
		});

		final ImageView chevronRightImage = (ImageView) findViewById(R.id.chevron_right);
		chevronRightImage.bringToFront();
		chevronRightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollThumbnailsToLeft();
			}
		});

		SharedPreferences prefs = getPreferences(
		Context.MODE_PRIVATE);

		/**
		 * Check if we have to show simulation start dialog
		 */
		boolean firstTimeSimul = prefs.getBoolean(Constants.KEY_PREF_FIRST_TIME_SIMUL, true);
		if (firstTimeSimul) {
			prefs.edit()
			.putBoolean(Constants.KEY_PREF_FIRST_TIME_SIMUL, false)
			.commit();

			SimulationDialog dialog = new SimulationDialog(this);
			dialog.show();
		}
	}

	/**
	 * Folds a gallery position into a product index, e.g. 4 500 003 with 9 products gives 3. A
	 * product count of zero makes the modulo throw ArithmeticException.
	 */
	private int getInfinitePosition(final int position) {
		return position % getSimulationProducts().getSimulationProducts().length;
	}

	private void scrollThumbnailsToLeft() {
		final int selectedItemPosition = mProductGallery.getSelectedItemPosition();
		// No wrap-around at position 0.
		if (selectedItemPosition > 0) {
			mProductGallery.setSelection(selectedItemPosition - 1, true);
		}
	}

	/**
	 * Moves the selection one item forward and stops at the last gallery item.
	 */
	private void scrollThumbnailsToRight() {
		final int selectedItemPosition = mProductGallery.getSelectedItemPosition();
		if (selectedItemPosition < mProductGallery.getCount() - 1) {
			mProductGallery.setSelection(selectedItemPosition + 1, true);
		}
	}
	
	// Light views are looked up by consecutive resource ids starting at fromImageIdentifier
	private ImageView[] getLightImageViews(final int fromImageIdentifier,
			final int lightCount) {
		// The ids must be consecutive in R. A missing id gives a null view and the call to
		// setVisibility throws.
		ImageView[] lightViews = new ImageView[lightCount];

		int lightIndex = fromImageIdentifier;
		int i=0;
		while (i<lightCount) {
			ImageView lightView = (ImageView) findViewById(lightIndex);

			lightView.setVisibility(View.INVISIBLE);
			lightViews[i] = lightView;
			i++;lightIndex++;
		}
		return lightViews;
	}

	/**
	 * The selection state is flipped first, so updateViews reads the new state.
	 */
	private void toggleSimulationProduct(final ViewGroup productView, final int atIndex) {
		SimulationProducts simulationProducts = getSimulationProducts();
		if (simulationProducts.isSimulationProductSelected(atIndex)) {
			simulationProducts.unselectSimulationProduct(atIndex);
		} else {
			simulationProducts.selectSimulationProduct(atIndex);
		}
		updateViews(productView, atIndex);
	}
	

	private void updateViews(final ViewGroup productView, final int atIndex) {
		final boolean simulationProductSelected = getSimulationProducts().isSimulationProductSelected(atIndex);
		updateProductThumbnailImageBackground(productView, atIndex,
				simulationProductSelected);
		updateHouse3DLayers(atIndex, simulationProductSelected);
		updateGauges(simulationProductSelected);
	}

	/**
	 * Hiding clears any running appear animation first, so it cannot act on the view after it is
	 * hidden.
	 */
	private void updateHouse3DLayers(final int atIndex, final boolean isSelected) {
		final View calcView = findViewById(mHouseCalcs[atIndex]);
		
		if (isSelected) {
			final Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.product_house_display);
			calcView.setVisibility(View.VISIBLE);
			calcView.startAnimation(animation);
		} else {
			calcView.clearAnimation();
			calcView.setVisibility(View.INVISIBLE);
		}
	}

	private void updateProductThumbnailImageBackground(
			final ViewGroup productView, final int atIndex, final boolean isSelected) {
		final ImageView productThumbnailImageView = (ImageView) productView
				.findViewById(R.id.product_item_background);
		int productBackground = R.drawable.img_carousel_small_noselec;
		if (isSelected) {
			productBackground = R.drawable.img_carousel_small_selec;
		}
		productThumbnailImageView
				.setImageResource(productBackground);
	}

	private void updateProductThumbnailImageBackground(
			final ViewGroup productView, final int atIndex) {
		final boolean isSelected = getSimulationProducts().isSimulationProductSelected(atIndex);
		updateProductThumbnailImageBackground(productView, atIndex, isSelected);
	}

	/**
	 * The gauges get the totals of all selected products, not the change. isSelected only chooses
	 * lighting up or switching off.
	 */
	private void updateGauges(boolean isSelected) {
		final float totalEuroBenefit = getSimulationProducts()
				.totalEuroBenefit();
		final float totalCarbonBenefit = getSimulationProducts()
				.totalCarbonBenefit();
		
		animateBenefitGauges(totalEuroBenefit, totalCarbonBenefit, isSelected);
	}

	/**
	 * Reports products × MULTIPLIER items to give endless scrolling. Every position is folded back
	 * to a product index.
	 */
	private final class ProductAdapter extends BaseAdapter implements SpinnerAdapter {
		@Override
		public int getCount() {
			return getSimulationProducts().getSimulationProducts().length
					* MULTIPLIER;
		}

		@Override
		public Object getItem(final int position) {
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			final int actualPosition = getInfinitePosition(position);
			ViewGroup productThumbnailLayout = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.simulation_product_item, null);
			updateProductThumbnailImageBackground(productThumbnailLayout, actualPosition);
			setupProductThumbnailImageView(actualPosition, productThumbnailLayout);

			return productThumbnailLayout;
		}

		private void setupProductThumbnailImageView(final int position, final ViewGroup productThumbnailLayout) {
			// The position is already folded, so this modulo leaves it unchanged.
			final int actualPosition = position
					% getSimulationProducts().getSimulationProducts().length;
			final ImageView productThumbnailImageView = (ImageView) productThumbnailLayout
					.findViewById(R.id.product_view);
			final SimulationProduct simulationProduct = SimulationActivity.this
					.getSimulationProducts().getSimulationProducts()[actualPosition];
			final Drawable productImage = Utils.drawableFromResourceFile(getResources(),
					simulationProduct.getPicture(), getPackageName());
			productThumbnailImageView.setImageDrawable(productImage);
		}
	}

	/**
	 * Keeps the grow animation on the centred thumbnail and stops it on the one centred before.
	 */
	private final class ItemSelectedListener implements
			AdapterView.OnItemSelectedListener {
		private Animation grow = null;
		private View lastView = null;

		private final PageIndicator mPageIndicator;
		
		public ItemSelectedListener(final PageIndicator pageIndicator) {
			grow = AnimationUtils.loadAnimation(SimulationActivity.this,
					R.anim.product_item_selected);
			mPageIndicator = pageIndicator;
		}
		
		@Override
		public void onItemSelected(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// Folding is idempotent for non-negative positions, so the repeated calls below give
			// the same index.
			final int infinitePosition = getInfinitePosition(position);
			displaySelectedSimulationProduct(view);
			mSimulationProductDescriptionTextView
					.setText(getSimulationProducts().getSimulationProducts()[getInfinitePosition(infinitePosition)]
							.getDescription());
			mPageIndicator.setActiveDot(getInfinitePosition(infinitePosition));
		}

		@Override
		public void onNothingSelected(final AdapterView<?> parent) {
		}

		/**
		 * Apply an animation on the item view to set if on the selected for the
		 * acquisition and remove the animation on the last view had.
		 * 
		 * @param v
		 *            the view of the adapter to affect
		 */
		private void displaySelectedSimulationProduct(final View v) {
			// Make the last selected stop his animations
			try {
				// A missing child view is ignored, so lastView is still updated below.
				if (lastView != null) {
					lastView.findViewById(R.id.product_item_background)
							.clearAnimation();
				}
			} catch (Exception e) {
			}
			// Apply an animation to the view
			try {
				v.findViewById(R.id.product_item_background).startAnimation(
						grow);
			} catch (Exception e) {
			}
			lastView = v;
		}
	}

	public void showEcoEtiquette(View view) {
		// Uses the product centred in the gallery, not the last one clicked.
		SimulationProduct simulationProduct = getSimulationProducts()
				.getSimulationProducts()[getInfinitePosition(mProductGallery
				.getSelectedItemPosition())];

		String ecoStickerName = simulationProduct.getEcoetiquette();

		mEcoStickerDialog.show(ecoStickerName);

	}

	public void reset(View view) {
		// If nothing is selected, there is nothing to reset and no animation starts.
		if (getSimulationProducts().getSelectedSimulationProducts().size() > 0) {
			SimulationActivity.this.runOnUiThread(new Runnable() {
				// Make the change of the adapter with an UI thread
				@Override
				public void run() {
					// Make the resetting of the simulation
					getSimulationProducts().unselectAllSimulationProducts();
					// Notifiy adapter to update the thumbnails
					((ProductAdapter) mProductGallery.getAdapter())
					.notifyDataSetChanged();
					// Reset to middle for infinite scroll
					mProductGallery.setSelection(mProductGallery.getCount() / 2);
					// Reset house views
					for (int i = 0; i < mHouseCalcs.length; i++) {
						// Hides every house layer. The gauges then drop to the now-zero totals.
						updateHouse3DLayers(i,  false);
					}
					// Reset gauges
					updateGauges(false);
				}
			});
		}
	}

	private void animateBenefitGauges(final float value,
			final float co2Value, final boolean activated) {
		
		// Clamped to [0, MAX], e.g. 50 000 becomes 40109 and a negative value becomes 0.
		final float actualEuroValue = Math.min(Math.max(0f, value), MAX_EURO_VALUE);
		final float actualCo2Value = Math.min(Math.max(0f, co2Value), MAX_CO2_VALUE);

		// The previous value is kept so runAnimation can turn the change into a number of lights.
		mPreviousEuroValue = mEuroValue;
		mEuroValue = actualEuroValue;

		mPreviousCo2Value = mCo2Value;
		mCo2Value = actualCo2Value;
		
		runAnimation(activated);		
	}

	private void runAnimation(final boolean activated) {
		int deltaNbBrique;
		final int euroPreviousPosition;
		final int euroFinalPosition;
		if (mEuroValue > 0f) {
			final float oneBrique = (MAX_EURO_VALUE / TOTAL_LIGHT_COUNT);
			final float delta = (mEuroValue - mPreviousEuroValue);
			// Example: one light ≈ 2506.8, and a change of +6000 gives 6000/2506.8 ≈ 2.39, which
			// rounds to 2 more lights. Any non-zero change moves at least 1 light and at most 8. A
			// change of zero moves none.
			deltaNbBrique = (int) Math.signum(delta) *Math.min(Math.max(Math.round(Math.abs(delta / oneBrique)), 1), 8);
		} else {
			// A zero total switches off every lit light.
			deltaNbBrique = -mPreviousNbBriqueEuro;
		}
		euroPreviousPosition = mPreviousNbBriqueEuro;
		// Kept within 0..16 lights.
		euroFinalPosition = Math.min(Math.max(mPreviousNbBriqueEuro + deltaNbBrique, 0), TOTAL_LIGHT_COUNT);
		// On enregistre le nombre de briques du nouvel etat
		mPreviousNbBriqueEuro = euroFinalPosition;

		final int co2PreviousPosition;
		final int co2FinalPosition;
		if (mCo2Value > 0f) {
			final float oneBrique = (MAX_CO2_VALUE/ TOTAL_LIGHT_COUNT);
			float delta = mCo2Value - mPreviousCo2Value;
			// Same rule for CO2, with one light ≈ 1604.1 and at most 4 lights per change.
			deltaNbBrique = (int) Math.signum(delta) * Math.min(Math.max(Math.round(Math.abs(delta / oneBrique)), 1), 4);
		} else {
			deltaNbBrique = -mPreviousNbBriqueCo2;
		}
		co2PreviousPosition = mPreviousNbBriqueCo2;
		co2FinalPosition = Math.min(Math.max(mPreviousNbBriqueCo2 + deltaNbBrique, 0), TOTAL_LIGHT_COUNT);
		// On enregistre le nombre de briques du nouvel etat
		mPreviousNbBriqueCo2 = co2FinalPosition;
		
		mCo2ValueTextView = (TextView) findViewById(R.id.co2_value);
		if (activated) {
			// Lights indexes from the previous count up to, but not including, the new count.
			switchOnLights(getEuroImageViews(), euroPreviousPosition, euroFinalPosition, mEuroValueTextView, mEuroValue, AnimationType.EURO);
			switchOnLights(getCO2ImageViews(), co2PreviousPosition, co2FinalPosition, mCo2ValueTextView, mCo2Value, AnimationType.CO2);
		}
		else {
			// Starts at the last lit index and goes down to the new count, e.g. going from 5 lit
			// to 3 switches off indexes 4 and 3.
			switchOffLights(getEuroImageViews(), euroPreviousPosition -1, euroFinalPosition, mEuroValueTextView, mPreviousEuroValue, mEuroValue, AnimationType.EURO, euroPreviousPosition);
			switchOffLights(getCO2ImageViews(), co2PreviousPosition -1, co2FinalPosition, mCo2ValueTextView, mPreviousCo2Value, mCo2Value, AnimationType.CO2, co2PreviousPosition);
		}
	}

	/**
	 * Make all the lights bright from <code>index</code> to <code>lastPosition</code>
	 * @param lightsToSwitchOn the ImageViews to check
	 * @param index the index at which we start to turn lights on
	 * @param lastPosition the position at which we stop to turn lights on
	 * @param valueTextView the TextView to increment for value
	 * @param value the final value to display
	 */
	private void switchOnLights(final ImageView[] lightsToSwitchOn, final int index, final int lastPosition, final TextView valueTextView, final float value, final AnimationType animationType) {
		// Each light fades in over SINGLE_DURATION. The next one starts from onAnimationEnd, so n
		// lights take n × 150 ms.
		Log.d(TAG, String.format("switchOnLights from %d to %d for value %f", index, lastPosition, value));
		if (index < lastPosition)
		{
			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(SINGLE_DURATION);
			animation.setFillAfter(true);

			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					lightsToSwitchOn[index].setVisibility(View.VISIBLE);
					// Shows the share of the value for the lights lit so far, e.g. value 10000,
					// lastPosition 4, index 1 gives 10000/4×2 = 5000.
					final float valueToDisplay = value / lastPosition * (index+1);
					valueTextView.setText(mDecimalFormat.format(valueToDisplay));
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The last light shows the exact value and clears this gauge's running flag.
					if ((index+1) < lastPosition) {
						switchOnLights(lightsToSwitchOn, index+1, lastPosition, valueTextView, value, animationType);
					}
					else {
						valueTextView.setText(mDecimalFormat.format(value));
						
						// Update the flag of the animation state
						switch (animationType) {
						case EURO:
							mIsAnimationEuroRunning = false;
							break;
						case CO2:
							mIsAnimationCO2Running = false;
							break;
						}
					}
				}
			});

			lightsToSwitchOn[index].startAnimation(animation);
		}
		else {
			// No light to add, so only the text is updated and this gauge's running flag cleared.
			valueTextView.setText(mDecimalFormat.format(value));
			if (animationType == AnimationType.EURO) mIsAnimationEuroRunning = false; else mIsAnimationCO2Running = false;
		}
	}

	/**
	 * Make all the lights dark from <code>index</code> to <code>lastIndex</code>
	 * @param lightsToSwitchOff the ImageViews to check
	 * @param index the index at which we start to turn lights off
	 * @param lastIndex the last index at which we stop to turn lights off
	 * @param valueTextView the TextView to increment for value
	 * @param fromValue the value from which we start 
	 * @param toValue the value from which we stop
	 * @param animationType the type of animation 
	 * @param matchingIndex the index that match the fromValue
	 */
	private void switchOffLights(final ImageView[] lightsToSwitchOff, final int index, final int lastIndex, final TextView valueTextView, float fromValue, final float toValue, final AnimationType animationType, final int matchingIndex) {
		Log.d(TAG, String.format("switchOffLights from %d to %d from value %f", index, lastIndex, fromValue));
		// Counts down from the last lit index to lastIndex inclusive. matchingIndex is at least 1
		// whenever this branch runs.
		if (index >= lastIndex)
		{
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(SINGLE_DURATION);
			animation.setFillAfter(true);

			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					lightsToSwitchOff[index].setVisibility(View.INVISIBLE);
					// Do the next light if there is another one
					if ((index-1) >= lastIndex) {
						// Shows the value left for the lights still lit, e.g. from 8000 with 4
						// lit, index 3 gives 8000/4×3 = 6000.
						final float valueToDisplay = fromValue / matchingIndex * index;
						valueTextView.setText(mDecimalFormat.format(valueToDisplay));
						switchOffLights(lightsToSwitchOff, index-1, lastIndex, valueTextView, fromValue, toValue, animationType, matchingIndex);
					}
					// Trigger the last update just in case of jigle with fromValue and toValue
					else {
						// The last step shows the exact toValue, since the proportional steps only
						// approximate it.
						valueTextView.setText(mDecimalFormat.format(toValue));
						// Update the flag of the animation state
						switch (animationType) {
						case EURO:
							mIsAnimationEuroRunning = false;
							break;
						case CO2:
							mIsAnimationCO2Running = false;
							break;
						}
					}
				}
			});

			lightsToSwitchOff[index].startAnimation(animation);
		}
		else {
			// No light to switch off, so only the text is updated and this gauge's running flag cleared.
			valueTextView.setText(mDecimalFormat.format(toValue));
			if (animationType == AnimationType.EURO) mIsAnimationEuroRunning = false; else mIsAnimationCO2Running = false;
		}
	}

}
