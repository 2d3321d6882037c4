/*
 * Lays out tab views in a row and draws a 2dp coloured underline under the selected one.
 * onViewPagerPageChanged stores the page position and scroll fraction and requests a redraw.
 * onDraw then slides the underline between the current tab and the next.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public class FilterSlidingTabStrip extends LinearLayout {
	private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 2;

	private final Paint mSelectedIndicatorPaint;
	private final Paint mSelectedIndicatorPaintTransparent;
	private int mSelectedPosition;
	private float mSelectionOffset;

	private final int mSelectedIndicatorThickness;

	private boolean showIndicator = true;

	public FilterSlidingTabStrip(Context context) {
		this(context, null);
	}

	public FilterSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);

		// LinearLayout skips onDraw by default, so without this the underline would never be
		// painted.
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);

		mSelectedIndicatorPaint = new Paint();
		mSelectedIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.ruby_bold));

		mSelectedIndicatorPaintTransparent = new Paint();
		mSelectedIndicatorPaintTransparent.setColor(ContextCompat.getColor(context, android.R.color.transparent));
	}

	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Thick colored underline below the current selection
		final int height = getHeight();
		if (getChildCount() > 0) {
			// mSelectedPosition must be a valid child index, because getChildAt returns null
			// otherwise.
			View selectedTitle = getChildAt(mSelectedPosition);
			int left = selectedTitle.getLeft();
			int right = selectedTitle.getRight();


			// While scrolling, both edges are interpolated toward the next tab. An offset of 0.25
			// from a tab at 0–100 to one at 100–200 gives 25–125.
			if (mSelectionOffset > 0f && mSelectedPosition < (getChildCount() - 1)) {
				View nextTitle = getChildAt(mSelectedPosition + 1);
				left = (int) (mSelectionOffset * nextTitle.getLeft() +
						(1.0f - mSelectionOffset) * left);
				right = (int) (mSelectionOffset * nextTitle.getRight() +
						(1.0f - mSelectionOffset) * right);
			}

			canvas.drawRect(left, height - mSelectedIndicatorThickness, right, height,
					showIndicator ? mSelectedIndicatorPaint : mSelectedIndicatorPaintTransparent);


		}
	}

	/**
	 * Set the indicator to be shown under the selected tab.
	 *
	 * @param show True for indicator to be shown.
	 */
	public void showIndicator(boolean show) {
		// Takes effect on the next redraw. When hidden, the bar is still drawn, but with a
		// transparent paint.
		showIndicator = show;
	}

	public void onViewPagerPageChanged(int position, float positionOffset) {
		mSelectedPosition = position;
		mSelectionOffset = positionOffset;
		invalidate();
	}
}
