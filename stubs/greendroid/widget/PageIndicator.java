/*
 * Stand-in for GreenDroid's PageIndicator (GreenDroid is served by no registry): only the members
 * that this app calls.
 */
package greendroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a row of dotCount dots; the active one is drawn larger and darker.
 */
public class PageIndicator extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDotRadius;
	private int mDotCount;
	private int mActiveDot;

	/**
	 * In this stub the XML attributes reach only View, so the indicator starts with zero dots and
	 * a fixed 4dp radius; GreenDroid's PageIndicator also reads its dot count, active dot and
	 * spacing from them.
	 */
	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDotRadius = 4 * getResources().getDisplayMetrics().density;
	}

	public int getDotCount() {
		return mDotCount;
	}

	public void setDotCount(int dotCount) {
		mDotCount = dotCount;
		requestLayout();
		invalidate();
	}

	public int getActiveDot() {
		return mActiveDot;
	}

	public void setActiveDot(int activeDot) {
		mActiveDot = activeDot;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = (int) (mDotCount * 4 * mDotRadius) + getPaddingLeft() + getPaddingRight();
		final int height = (int) (3 * mDotRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final float left = (getWidth() - mDotCount * 4 * mDotRadius) / 2;
		final float centerY = getHeight() / 2f;
		for (int i = 0; i < mDotCount; i++) {
			final boolean active = i == mActiveDot;
			mPaint.setColor(active ? Color.rgb(46, 125, 50) : Color.LTGRAY);
			canvas.drawCircle(left + (4 * i + 2) * mDotRadius, centerY, active ? 1.5f * mDotRadius : mDotRadius, mPaint);
		}
	}
}
