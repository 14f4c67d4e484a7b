/*
 * Shows the products chosen on the solutions screen as swipeable pages, one per product, with a
 * dot indicator kept in step by PagedViewAndPageIndicatorSync. The product list comes from the
 * static selection in SolutionsActivity on first use and is written to the instance state, so that
 * selection must be set before this screen starts. Each page is inflated fresh and filled with a
 * picture, an eco sticker, a title, descriptions and any associated links. Tapping a link opens it
 * in WebViewActivity, and tapping the sticker shows it in one shared dialog.
 */
package fr.bridanix.rt2012.solutions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.WebViewActivity;
import fr.bridanix.rt2012.solutions.model.Link;
import fr.bridanix.rt2012.solutions.model.Product;
import fr.bridanix.rt2012.ui.util.EcoStickerDialog;
import fr.bridanix.rt2012.ui.util.TypefaceManager;
import fr.bridanix.rt2012.ui.util.Utils;

import greendroid.widget.PageIndicator;
import greendroid.widget.PagedAdapter;
import greendroid.widget.PagedView;

import java.io.Serializable;
import java.util.List;

public class CategoryActivity extends MainSolutionsActivity {

	private static final String TAG = "CategoryActivity";
	private static final String PRODUCTS_STATE = "products";
	/**
	 * Cached list, read lazily by getProducts and replaced by the saved list when the screen is
	 * recreated.
	 */
	private List<Product> mProducts;
	/**
	 * Built once in initOnCreate and shared by the sticker listener of every page.
	 */
	private EcoStickerDialog mEcoStickerDialog;
	
	/**
	 * Falls back to the static selection only while nothing is cached, so a list restored from the
	 * bundle takes priority.
	 */
	private List<Product> getProducts() {
		if(mProducts == null) {
			mProducts = SolutionsActivity.selectedProducts();
		}
		return mProducts;
	}
	
	@SuppressWarnings("unchecked")
	public void initOnCreate(Bundle savedInstanceState) {
		// A screen recreated after its process died finds the static empty and takes its saved list.
		if(savedInstanceState != null) {
			mProducts = (List<Product>) savedInstanceState.getSerializable(PRODUCTS_STATE);
		}

		setActionBarContentView(R.layout.activity_solutions_category);
		
		mEcoStickerDialog = new EcoStickerDialog(this);
		PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		// The dot count and the adapter's page count come from the same list; the first page
		// starts active.
		pageIndicator.setDotCount(getProducts().size());
		pageIndicator.setActiveDot(0);

		PagedView pagedView = (PagedView) findViewById(R.id.paged_view);
		pagedView.setAdapter(new CategoryAdapter());
		pagedView.setOnPageChangeListener(new PagedViewAndPageIndicatorSync(pageIndicator));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast relies on the list object being Serializable; storing it here lets initOnCreate
		// recover it after recreation.
		outState.putSerializable(PRODUCTS_STATE, (Serializable) getProducts());
	}
	
	private class CategoryAdapter extends PagedAdapter {

		@Override
		public int getCount() {
			return getProducts().size();
		}
		
		@Override
		public Object getItem(int position) {
			// getView looks up the product by position itself, so this adapter returns no item and
			// id 0 for every position.
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a new page is inflated on every call, so the link views
			// added below never pile up on a reused view.
			View productView = getLayoutInflater().inflate(R.layout.solutions_product, parent, false);

			setupViewAccordingToSelectedProduct(productView, getProducts().get(position));
			// Fonts are applied last, after every text view, including the added link views,
			// exists.
			TypefaceManager.getTypefaceManager().updateTypefaceView(productView);
			
			return productView;
		}
		
		private void setupViewAccordingToSelectedProduct(View productView, Product product) {
			setupProductView(productView, product);
			setupEcoSticker(productView, product);
			setupProductTitle(productView, product);
			setupProductShortDescription(productView, product);
			setupProductDescription(productView, product);
			setupAssociatedLinks(productView, product);
		}

		private void setupAssociatedLinks(View productView, Product product) {
			List<Link> associatedLinks = product.getAssociatedLinks();
			// A null or empty link list adds nothing to the page.
			if(associatedLinks != null && !associatedLinks.isEmpty()) {
				 ViewGroup productDescriptionContainer = (ViewGroup) productView.findViewById(R.id.product_description_container);
				 for(Link link : associatedLinks) {
					 createLinkTextView(productDescriptionContainer, link);
				 }
			}
		}

		/**
		 * Each link becomes a TextView with a drawable on its left, 8 px of drawable padding and
		 * an 8 px top margin, appended to the description container.
		 */
		private void createLinkTextView(ViewGroup productDescriptionContainer, final Link link) {
			TextView textView = new TextView(CategoryActivity.this);
			textView.setText(link.getLabel());
			textView.setCompoundDrawablePadding(8);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_savoirplus, 0, 0, 0);
			textView.setTextAppearance(getApplicationContext(), R.style.ProductLink);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent viewIntent = new Intent(CategoryActivity.this, WebViewActivity.class);
					viewIntent.setAction(Intent.ACTION_VIEW);
					// The link is passed as a parsed Uri in the "URL" extra of an ACTION_VIEW
					// intent addressed to WebViewActivity.
					viewIntent.putExtra("URL", Uri.parse(link.getURL()));
					startActivity(viewIntent);
				}
			});
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 8, 0, 0);
			productDescriptionContainer.addView(textView, layoutParams);
		}

		private void setupProductDescription(View productView, Product product) {
			TextView productDescription = (TextView) productView.findViewById(R.id.product_description);
			productDescription.setText(product.getDescription());
		}

		private void setupProductShortDescription(View productView, Product product) {
			TextView productShortDescription = (TextView) productView.findViewById(R.id.product_shortdescription);
			productShortDescription.setText(product.getShortDescription());
		}

		private void setupProductTitle(View productView, Product product) {
			TextView productTitle = (TextView) productView.findViewById(R.id.product_title);
			String title = product.getTitle();
			// A missing title leaves the layout's text in place; otherwise the title is shown in
			// upper case using the default locale.
			if(title != null) {
				productTitle.setText(title.toUpperCase());
			}
		}

		private void setupProductView(View productView, Product product) {
			String picture = product.getPicture();
			Drawable pictureDrawable = Utils.drawableFromResourceFile(getResources(), picture, getPackageName());
			// When no drawable is found for the picture name, the layout's own image stays.
			if(pictureDrawable != null) {
				ImageView productLogo = (ImageView) productView.findViewById(R.id.product_view);
				productLogo.setImageDrawable(pictureDrawable);
			}
		}

		private void setupEcoSticker(View productView, Product product) {
			ImageView ecoStickerImage = (ImageView) productView.findViewById(R.id.eco_sticker_view);
			final String ecoSticker = product.getEcoSticker();
			// A null or empty sticker name hides the sticker; INVISIBLE rather than GONE keeps its
			// space in the layout.
			if(ecoSticker != null && ecoSticker.length() != 0) {
				ecoStickerImage.setVisibility(View.VISIBLE);
				ecoStickerImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The final local captures this page's sticker name for its own listener.
						mEcoStickerDialog.show(ecoSticker);
					}
				});
			}
			else {
				ecoStickerImage.setVisibility(View.INVISIBLE);
			}
		}
	}
}
