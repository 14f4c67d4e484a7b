/*
 * Lists the product categories loaded by ProductsController as swipeable pages, each with a logo,
 * a title, an optional video and up to three buttons. categorySelected maps a button view to a
 * sub-category of the current page, or to the page's own category when it has none. It then stores
 * that category's products in a static field and opens CategoryActivity. The video logo likewise
 * stores its video name in a static field before opening VideoViewActivity. Those two statics are
 * the hand-off the other screens read on creation.
 */
package fr.bridanix.rt2012.solutions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.solutions.model.Category;
import fr.bridanix.rt2012.solutions.model.Product;
import fr.bridanix.rt2012.solutions.model.ProductCategory;
import fr.bridanix.rt2012.solutions.model.ProductsController;
import fr.bridanix.rt2012.ui.util.TypefaceManager;
import fr.bridanix.rt2012.ui.util.Utils;

import greendroid.widget.PageIndicator;
import greendroid.widget.PagedAdapter;
import greendroid.widget.PagedView;

import java.util.List;

public class SolutionsActivity extends MainSolutionsActivity {

	private static final String TAG = "SolutionsActivity";
	/**
	 * Static hand-off to CategoryActivity, set just before it is started.
	 */
	private static List<Product> sSelectedProducts;
	/**
	 * Static hand-off to VideoViewActivity, set by the video logo's click listener.
	 */
	private static String sVideoName;

	private List<ProductCategory> mRootProducts;
	private PagedView mPagedView;
	

	/**
	 * Package-private, so only classes in this package set or read the hand-off values.
	 */
	static void selectedProducts(List<Product> selectedProducts) { sSelectedProducts = selectedProducts; }
	static List<Product> selectedProducts() { return sSelectedProducts; }
	
	static void videoName(String videoName) { sVideoName = videoName; }
	static String videoName() { return sVideoName; }
	
	/**
	 * Categories are parsed once per activity instance and shared by the indicator, the adapter
	 * and categorySelected.
	 */
	private List<ProductCategory> getRootProducts() {
		if(mRootProducts == null) {
			mRootProducts = new ProductsController(getResources()).getProductCategories();
		}
		return mRootProducts;
	}
	
	public void initOnCreate(Bundle savedInstanceState) {

		setActionBarContentView(R.layout.activity_solutions);
		PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		pageIndicator.setDotCount(getRootProducts().size());
		pageIndicator.setActiveDot(0);

		mPagedView = (PagedView) findViewById(R.id.paged_view);
		mPagedView.setAdapter(new ProductAdapter());
		mPagedView.setOnPageChangeListener(new PagedViewAndPageIndicatorSync(pageIndicator));
	}

	public void categorySelected(View view) {
		// Every page has buttons with the same ids, so the current page decides which root
		// category a button belongs to.
		int rootProductIndex = mPagedView.getCurrentPage();
		ProductCategory selectedProductCategory = getRootProducts().get(rootProductIndex);
		int selectedProductIndex = -1;
		
		// Buttons are told apart by id; for example, product_button_1 on the third page gives
		// sub-category 1 of root category 2.
		switch (view.getId()) {
		case R.id.product_button_0: selectedProductIndex = 0; break;
		case R.id.product_button_1: selectedProductIndex = 1; break;
		case R.id.product_button_2: selectedProductIndex = 2; break;
		}
		
		Log.d(TAG, String.format("The selected product index of the %d root product is %d",rootProductIndex,selectedProductIndex));
		List<Category> subCategories = selectedProductCategory.getSubCategories();
		Category category = null;
		// Without sub-categories only button 0 is visible, and it opens the root category itself,
		// which is also a Category.
		if(subCategories != null && !subCategories.isEmpty()) {
			category = subCategories.get(selectedProductIndex);
		}
		else {
			category = selectedProductCategory;
		}
		
		
		// The list is stored before startActivity because CategoryActivity reads it when it builds
		// its pages.
		selectedProducts(category.getProducts());
		Intent solutionsViewIntent = new Intent(SolutionsActivity.this, CategoryActivity.class);
		solutionsViewIntent.setAction(Intent.ACTION_EDIT);
		startActivity(solutionsViewIntent);
	}
	
	private class ProductAdapter extends PagedAdapter {

		@Override
		public int getCount() {
			return getRootProducts().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh page is inflated on every call; convertView is not reused.
			View solutionView = getLayoutInflater().inflate(R.layout.solutions_product_categories, parent, false);

			setupViewAccordingToSelectedProduct(solutionView, getRootProducts().get(position));
			TypefaceManager.getTypefaceManager().updateTypefaceView(solutionView);
			
			return solutionView;
		}

		private void setupViewAccordingToSelectedProduct(View solutionView, ProductCategory productCategory) {
			setupProductLogo(solutionView, productCategory);
			setupProductTitle(solutionView, productCategory);
			setupVideoButton(solutionView, productCategory);
			setupProductDescriptions(solutionView, productCategory);
		}

		private void setupProductDescriptions(View solutionView, ProductCategory productCategory) {
			TextView productShortDescription = (TextView) solutionView.findViewById(R.id.product_shortdescription);
			TextView productDescription = (TextView) solutionView.findViewById(R.id.product_description);
			Button[] productButtons = {
					(Button)solutionView.findViewById(R.id.product_button_0),
					(Button)solutionView.findViewById(R.id.product_button_1),
					(Button)solutionView.findViewById(R.id.product_button_2)};

			// Chooses between captioning the buttons with sub-category names and showing one
			// button under the category's own texts.
			if(productHasCategories(productCategory)) {
				setupProductDescriptionsWithCategories(productCategory, productShortDescription,
						productDescription, productButtons);
			}
			else {
				setupProductDescriptionsWithoutCategory(productCategory, productShortDescription,
						productDescription, productButtons);
			}
		}

		private void setupProductDescriptionsWithoutCategory(ProductCategory productCategory, TextView productShortDescription,
				TextView productDescription, Button[] productButtons) {
			productDescription.setText(productCategory.getDescription());
			productShortDescription.setText(productCategory.getShortDescription());
			// Button 0 keeps its layout caption and opens the root category; buttons 1 and 2 are
			// removed from the layout.
			productButtons[1].setVisibility(View.GONE);
			productButtons[2].setVisibility(View.GONE);
		}

		private void setupProductDescriptionsWithCategories(ProductCategory productCategory, TextView productShortDescription,
				TextView productDescription, Button[] productButtons) {
			// With sub-categories, the short description is shown in the long description field
			// and the short field is removed.
			productShortDescription.setVisibility(View.GONE);
			productDescription.setText(productCategory.getShortDescription());
			int buttonIndex = 0;
			// Expects at most three sub-categories, one per button.
			for(Category category : productCategory.getSubCategories()) {
				// For example, two sub-categories caption buttons 0 and 1 and leave buttonIndex at
				// 2 for the hiding loop.
				productButtons[buttonIndex].setText(category.getName());
				buttonIndex++;
			}
			// Buttons left without a sub-category are hidden, as categorySelected has none to open.
			for(; buttonIndex < productButtons.length; buttonIndex++) {
				productButtons[buttonIndex].setVisibility(View.GONE);
			}
		}

		private boolean productHasCategories(ProductCategory productCategory) {
			return productCategory.getSubCategories() != null && !productCategory.getSubCategories().isEmpty();
		}

		private void setupVideoButton(View solutionView, ProductCategory productCategory) {
			View videoLogo = solutionView.findViewById(R.id.product_video_logo);
			final String video = productCategory.getVideo();
			// Only a null name hides the logo. The name is stored on tap rather than here, so the
			// video played is the one on the page tapped last.
			if(video != null) {
				videoLogo.setVisibility(View.VISIBLE);
				videoLogo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						videoName(video);
						Intent videoPlayerIntent = new Intent(SolutionsActivity.this, VideoViewActivity.class);
						videoPlayerIntent.setAction(Intent.ACTION_EDIT);
						startActivity(videoPlayerIntent);
					}
				});
			}
			else {
				videoLogo.setVisibility(View.INVISIBLE);
			}
		}

		private void setupProductTitle(View solutionView, ProductCategory productCategory) {
			TextView productTitle = (TextView) solutionView.findViewById(R.id.product_title);
			// Shown in upper case in the default locale; the name is expected to be non-null.
			productTitle.setText(productCategory.getName().toUpperCase());
		}

		private void setupProductLogo(View solutionView, ProductCategory productCategory) {
			String picture = productCategory.getPicture();
			Drawable pictureDrawable = Utils.drawableFromResourceFile(getResources(), picture, getPackageName());
			// When no drawable is found for the picture name, the layout's own logo stays.
			if(pictureDrawable != null) {
				ImageView productLogo = (ImageView) solutionView.findViewById(R.id.product_logo);
				productLogo.setImageDrawable(pictureDrawable);
			}
		}
	}
}
