package fr.bridanix.rt2012.solutions.model;

import android.content.res.Resources;

import fr.bridanix.rt2012.R;

import java.io.InputStream;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Product controller that store all products references.
 * 
 *
 */
public class ProductsController {
	
	/**
	 * The remembered product categories.
	 */
	private List<ProductCategory> productCategories;
	
	/**
	 * A simple hard copy based resources
	 */
	private Resources resources;
	
	/**
	 * Initialize the product controller with the resources
	 * used to load the products.
	 */
	public ProductsController(Resources resources) {
		setResources(resources);
	}

	private Resources getResources() {
		return this.resources;
	}
	
	public void setResources(Resources resources) {
		this.resources = resources;
	}

	/**
	 * Load all product categories and products from 
	 * json file resource.
	 * 
	 * @return The full list of available product categories and their products references
	 */
	public List<ProductCategory> getProductCategories() {
		// Parsed only once; later calls return the same list. If opening or parsing fails, the
		// field stays null, so this call returns null and the next call tries again.
		if(null == this.productCategories) {
			// Load "once time" any products categories and products
			try (InputStream resource = getResources().openRawResource(R.raw.products)) {
				JsonParser parser = new JsonFactory().createJsonParser(resource);
				ObjectMapper mapper = new ObjectMapper();
		        // The anonymous TypeReference keeps the generic element type, so Jackson builds
		        // ProductCategory objects rather than plain maps.
		        productCategories = mapper.readValue(parser, new TypeReference<List<ProductCategory>>() {});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return productCategories;
	}

}
