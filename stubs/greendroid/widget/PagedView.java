/*
 * Stand-in for GreenDroid's PagedView (GreenDroid is served by no registry): only the members
 * that this app calls.
 */
package greendroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Shows one page of its adapter at a time; a horizontal swipe moves to the next or the previous
 * page.
 */
public class PagedView extends FrameLayout {

	/**
	 * Told of each change of page.
	 */
	public interface OnPagedViewChangeListener {
		void onPageChanged(PagedView pagedView, int previousPage, int newPage);
	}

	private final int mTouchSlop;
	private PagedAdapter mAdapter;
	private OnPagedViewChangeListener mOnPageChangeListener;
	private int mCurrentPage;
	private float mDownX;

	public PagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagedAdapter adapter) {
		mAdapter = adapter;
		mCurrentPage = 0;
		showPage(0);
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public void setOnPageChangeListener(OnPagedViewChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	private void showPage(int page) {
		removeAllViews();
		if (mAdapter != null && page < mAdapter.getCount()) {
			addView(mAdapter.getView(page, null, this));
		}
	}

	/**
	 * This stub switches the page at once, with no scroll animation, unlike GreenDroid's
	 * PagedView, which scrolls to the new page.
	 */
	private void moveTo(int page) {
		if (mAdapter == null || page < 0 || page >= mAdapter.getCount() || page == mCurrentPage) {
			return;
		}
		final int previousPage = mCurrentPage;
		mCurrentPage = page;
		showPage(page);
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageChanged(this, previousPage, page);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		}
		// a horizontal move takes the gesture from the page's own views
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			final float dx = ev.getX() - mDownX;
			if (dx < -mTouchSlop) {
				moveTo(mCurrentPage + 1);
			} else if (dx > mTouchSlop) {
				moveTo(mCurrentPage - 1);
			}
			break;
		}
		return true;
	}
}
