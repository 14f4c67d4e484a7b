package fr.bridanix.rt2012.ui.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main application typeface management. This typeface manager allow
 * documentary typeface apply onto any application views.
 * 
 */
public class TypefaceManager {
	
	/**
	 * The specific font file extension (OTF).
	 */
	private static final String FONT_EXTENSION = ".otf";
	
	/**
	 * The asset fonts location
	 */
	private static final String FONTS_LOCATION = "fonts/";

	/**
	 * The actual created instance
	 */
	private static TypefaceManager sInstance;
	
	/**
	 * The application assets manager declared used to find any documentary font files.
	 */
	private AssetManager assetManager;
	
	/**
	 * The needed method name.
	 */
	private static final String SET_TYPEFACE_METHOD_NAME = "setTypeface";
	
	/**
	 * The available custom fonts.
	 */
	private List<String> customFontNames;
	
	/**
	 * The available custom fonts by their TypeFace.
	 */
	private Map<String, Typeface> typefaceMaps;
	
	/**
	 * Create and return the typeface manager. Each time <code>createTypefaceManager</code> is
	 * called, it create the typeface manager if needed, any other managers are ignored.
	 * 
	 * @param assets the associated application asset manager used to resolve documentary font files
	 * @return the created typeface manager 
	 */
	public static TypefaceManager createTypefaceManager(AssetManager assets) {
		// Only the first call with non-null assets creates the instance; later assets are ignored,
		// and a null argument before that returns null.
		if(null==sInstance && null != assets) {
			sInstance = new TypefaceManager(assets);
		}
		return sInstance;
	}
	
	/**
	 * Get the declared typeface manager.
	 * 
	 * @return the typeface manager or <code>null</code> if the typeface manager is not created yet.
	 */
	public static TypefaceManager getTypefaceManager() {
		return sInstance;
	}
	
	/**
	 * Create a typeface manager. Default typeface manager factory is in preference than constructor.
	 * @param assetManager the associated application asset manager used to resolve documentary font files
	 */
	private TypefaceManager(AssetManager assetManager) {
		super();
		setAssets(assetManager);
	}
	
	private AssetManager getAssets() {
		return assetManager;
	}
	
	/**
	 * Declare new application asset manager.
	 * @param assets
	 */
	private void setAssets(AssetManager assets) {
		this.assetManager = assets;
	}

	/**
	 * Get the available custom font file names.
	 * 
	 * @return the list of font file names to provide font typeface for.
	 */
	public List<String> getCustomFontNames() {
		if(null == this.customFontNames) {
			try {
				  // Names are relative to the fonts folder, so FONTS_LOCATION is prefixed when
				  // each file is loaded.
				  String[] fileNames = getAssets().list("fonts");
				  setCustomFontNames(Arrays.asList(fileNames));
			} catch (IOException e) {}
		}
		return this.customFontNames;
	}
	
	private void setCustomFontNames(List<String> fontNames) {
		this.customFontNames = fontNames;
	}
	
	private Map<String, Typeface> getTypefaceMaps() {
		// Built once, on the first lookup: every file in the fonts folder is loaded and keyed by
		// its full file name, extension included.
		if(null==this.typefaceMaps) {
			Map<String, Typeface> typefaceMaps = new HashMap<String, Typeface>();
			
			List<String> fontFileNames = getCustomFontNames();
			for (String fontFileName : fontFileNames) {
				Typeface customFont = Typeface.createFromAsset(getAssets(), FONTS_LOCATION + fontFileName);
				typefaceMaps.put(fontFileName, customFont);
			}
			this.typefaceMaps = typefaceMaps;
		}
		return this.typefaceMaps;
	}

	/**
	 * Find the associated TypeFace from its declared name.
	 * 
	 * @param name Typeface name to resolve
	 * @return the found associated TypeFace or <code>null</code> else
	 */
	private Typeface findTypeface(String name) {
		// A tag "Title" looks up "Title.otf"; files with any other extension are loaded but never
		// matched.
		return getTypefaceMaps().get(fileFontName(name));
	}

	/**
	 * Get any referenced custom font used by the view.
	 * 
	 * @param view The view to apply to custom font, if any.
	 * @return the referenced custom font used by the view,
	 * null else.
	 */
	private Typeface referencedCustomFont(View view) {
		Typeface customFont = null;
		// The view tag holds the font name without its extension.
		Object fontName = view.getTag();
		// Skip not referenced custom fonts files
		if (null != fontName) {
			customFont = findTypeface(fontName.toString());
		}
		return customFont;
	}
	
	private String fileFontName(String fontName) {
		return fontName + FONT_EXTENSION;
	}

	public void updateTypefaceView(View view) {
		// Only a ViewGroup is walked; a single non-group view passed here is left unchanged.
		if (view instanceof ViewGroup) {
			setTypefaceForViewGroup((ViewGroup) view);
		}
	}

	/**
	 * Update all view custom typefaces.
	 * Can be used to refresh ViewGroup children using custom fonts.<br/>
	 * 
	 * @param root the view to update custom font
	 */
	private void setTypefaceForViewGroup(ViewGroup root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View currentView = root.getChildAt(i);
			// Check if there is any other ViewGroup child
			if (currentView instanceof ViewGroup) {
				setTypefaceForViewGroup((ViewGroup) currentView);
			} else {
				setTypeface(currentView);
			}
		}
	}

	/**
	 * Check if there is any overridden View.setTypeface method available with view.
	 * If some, set the found TypeFace to view.
	 * 
	 * @param view the view to check if any setTypeface method is available.
	 */
	private void setTypeface(View view) {
		Typeface safeTypeface = referencedCustomFont(view);
		setTypeface(view, safeTypeface);
	}
	
	/**
	 * Check if there is any overridden View.setTypeface method available with view.
	 * If some, set the found TypeFace to view.
	 * Be careful if Android provide setTypeface in API itself and 
	 * the Typeface IS null into private state variable part,
	 * it could crash the application.
	 * 
	 * @param view the view to check if any setTypeface method is available.
	 */
	private void setTypeface(View view, Typeface safeTypeface) {
		if (null != safeTypeface) {
			try {
				// getMethod also finds inherited public methods, so any TextView subclass matches;
				// views without setTypeface throw and are skipped silently.
				Method method =
					view.getClass().getMethod(SET_TYPEFACE_METHOD_NAME, Typeface.class);
				method.invoke(view, safeTypeface);
			} catch (Exception e) {}
		}
	}

}
