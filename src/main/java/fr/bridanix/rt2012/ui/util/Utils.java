package fr.bridanix.rt2012.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import fr.bridanix.rt2012.R;
import fr.bridanix.rt2012.WebViewActivity;
import fr.bridanix.rt2012.util.IOUtils;

import java.io.InputStream;
import java.util.List;

public class Utils {

    /**
     * A logging marker
     */
    private static final String TAG = "Utils";

    /**
	 * Find the application resource identifier (type R) from this resource filename.
	 * 
     * Android often use R.type.name to return the local identifier that has
     * been assigned by the Android system and that can be used everywhere to
     * fetch for example : drawable, strings.
     * 
     * The packages in which to search this resource identifier, also can called
     * the specific resource type (like drawable, string resource) is not provided,
     * so all the loaded resources packages are tested.
     * 
     * @param resources the resources to explore to find associated resource identifier matching the filename
     * @param resourceFileNameWithExtension the file name to extract resource identifier from
     * @return 0 if no resource subtype match fileName resource
     */
    public static int resourceIdentifierFromResourceFile(Resources resources, String resourceFileNameWithExtension) { 
        // With no type or package given, getIdentifier only resolves names that carry both
        // themselves, such as "package:type/entry"; a bare name yields 0.
        return resourceIdentifierFromResourceFile(resources, resourceFileNameWithExtension, null, null);
    }
    
    /**
     * Find the application resource identifier (type R) from this resource filename.
     * 
     * Android often use R.type.name to return the local identifier that has
     * been assigned by the Android system and that can be used everywhere to
     * fetch for example : drawable, strings.
     * 
     * @param resources the resources to explore to find associated resource identifier matching the filename
     * @param resourceFileNameWithExtension the file name to extract resource identifier from
     * @param inSpecificResources the specific resource to look for within the whole resources
     * @param withPackageName the specific package to look for this resource
     * @return 0 if no resource subtype match fileName resource
     */
    public static int resourceIdentifierFromResourceFile(Resources resources,
    		String resourceFileNameWithExtension,
            String inSpecificResources, String withPackageName) {
        
        // Exclude the file extension.
        String resourcePrefix = resourceFileNameWithExtension.substring(0, resourceFileNameWithExtension.length()-".png".length());
        
        // The last four characters are always removed, whatever the extension: "a_b.png" gives
        // "a_b", "x.jpeg" gives "x.". A name shorter than four characters throws
        // StringIndexOutOfBoundsException.
        return resourceIdentifierFromResourceName(resources, resourcePrefix, inSpecificResources, withPackageName);
    }
    
    public static int resourceIdentifierFromResourceName(Resources resources,
            String resourcePrefixWithoutExtension,
            String inSpecificResources, String withPackageName) {
        
        // Lower-cased because resource entry names are lower case: "ABC" looks up "abc".
        return resources.getIdentifier(resourcePrefixWithoutExtension.toLowerCase(),
                inSpecificResources, withPackageName);
    }

    /**
     * Find the Drawable (type R.drawable) associated to a particular fileName,
     *  the whole resource identifier calculated by calling resourceIdentifierFromResourceFile with fileName.
     * 
     * @param resources The application resources to explore for resource identifiers
     * @param fileNameResourceWithExtension fileNameWithExtension The fileName that match Drawable content
     * @return The Drawable extracted from fileName, null else
     */
    public static Drawable drawableFromResourceFile(Resources resources, String fileNameResourceWithExtension, String sourcePackage) {
		Drawable drawable = null;

        int resourceIdentifier =
            resourceIdentifierFromResourceFile(
            		resources,
                    fileNameResourceWithExtension,
                    "drawable", sourcePackage);

        // getIdentifier returns 0 when nothing matches, so only a found identifier is loaded;
        // otherwise null is returned.
        if(0 < resourceIdentifier) {
            drawable = resources.getDrawable(resourceIdentifier);
        }

        return drawable;
    }
    
    /**
     * Create a link-behavior TextView : clicking on link
     * will go to the associated web site.
     * Is used here to create "Le savoir Plus" textView
     * links
     * 
     * @param parent the parent activity used to start the web view
     * @param linkLabel The link content
     * @param url The associated link Uri
     * @return A TextView with link content
     */
    public static TextView createLinkView(final Activity parent, final String linkLabel, final String url) {

    	TextView view = new TextView(parent);
    	setupLinkView(view, parent, linkLabel, url);
    	return view;
    }
    
    /**
     * Setup a link-behavior TextView : clicking on link
     * will go to the associated web site.
     * Is used here to create "Le savoir Plus" textView
     * links
     * 
     * @param view The view to setup
     * @param parent the parent activity used to start the web view
     * @param linkLabel The link content
     * @param url The associated link Uri
     */
    public static void setupLinkView(TextView view, final Activity parent, final String linkLabel, final String url) {
    	view.setText(linkLabel);
    	// Padding is in pixels, between the label and the icon placed on the left.
    	view.setCompoundDrawablePadding(8);

    	view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_savoirplus,
    			0,// top
    			0, // right
    			0 // bottom
    		);
    	view.setTextAppearance(parent.getApplicationContext(), R.style.ProductLink);
    	view.setOnClickListener(new View.OnClickListener() {				
    		@Override
    		public void onClick(View v) {
    			Intent browserIntent = new Intent(parent, WebViewActivity.class);
    			browserIntent.setAction(Intent.ACTION_VIEW);
    			// The target activity receives the address as a Uri extra under the key "URL", not
    			// as the intent data.
    			browserIntent.putExtra("URL", Uri.parse(url));
    			parent.startActivity(browserIntent);
    		}
    	});
    }
    
	/**
	 * Load into a web view content the contents of a resource.
	 * 
	 * @param resources The source resource to realize
	 * @param destination The destination webview
	 * @param resourceId The source resource identifier
	 */
    public static void loadData(Resources resources, WebView destination, int resourceId) {
        // Made transparent so the layout behind shows through the page.
        destination.setBackgroundColor(resources.getColor(android.R.color.transparent));
        InputStream informationStream = resources.openRawResource(resourceId);
        // Line breaks are lost in this conversion; a null result after a read failure leaves the
        // web view untouched.
        String contentAsHtml = IOUtils.toString(informationStream);
        if(null != contentAsHtml) {
            /*
             * load html content into HTML TAGS 
             */
            destination.loadDataWithBaseURL(null, contentAsHtml, "text/html", "utf-8", null);
        }
    }
    
    /**
     * Check if the application has been sent into background or not
     * 
     * @return <code>true</code> If this application is sent into background, <code>false</code> else
     */
    public static boolean isApplicationSentToBackground(Context context) {
    	ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
    	// starting with the most recent activity (set to 1 the maximum descending access)
    	List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
    	// At most one task is returned, the most recent. An empty list counts as foreground;
    	// otherwise a top activity from another package means background.
    	if (!tasks.isEmpty()) {
    	    ComponentName topActivity = tasks.get(0).topActivity;
    	    if (!topActivity.getPackageName().equals(context.getPackageName())) {
    	        return true;
    	    }
    	}
    	return false;
    }
    
    public static void removeUnderlines(Spannable text) {
        // The array is fetched up front, so removing and adding spans inside the loop does not
        // disturb the iteration.
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);

        for(URLSpan span:spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Removed first so the replacement covers the same start and end with the same URL
            // instead of stacking on the old span.
            text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            text.setSpan(span, start, end, 0);
        }
    }

}
