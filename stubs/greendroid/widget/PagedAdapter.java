/*
 * Stand-in for GreenDroid's PagedAdapter (GreenDroid is served by no registry).
 */
package greendroid.widget;

import android.widget.BaseAdapter;

/**
 * The adapter of a {@link PagedView}: one view a page.
 */
public abstract class PagedAdapter extends BaseAdapter {
}
