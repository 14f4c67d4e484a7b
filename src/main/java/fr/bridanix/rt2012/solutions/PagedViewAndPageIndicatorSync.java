/*
 * Once registered on a paged view, it receives each page change and forwards only the new page
 * index to the indicator given at construction.
 */
package fr.bridanix.rt2012.solutions;

import greendroid.widget.PageIndicator;
import greendroid.widget.PagedView;

/**
 * Moves the page indicator's active dot to the page that the paged view shows.
 */
class PagedViewAndPageIndicatorSync implements PagedView.OnPagedViewChangeListener {

	private final PageIndicator mPageIndicator;

	PagedViewAndPageIndicatorSync(PageIndicator pageIndicator) {
		mPageIndicator = pageIndicator;
	}

	@Override
	public void onPageChanged(PagedView pagedView, int previousPage, int newPage) {
		// The previous page is ignored, and the index is passed on unchanged.
		mPageIndicator.setActiveDot(newPage);
	}
}
