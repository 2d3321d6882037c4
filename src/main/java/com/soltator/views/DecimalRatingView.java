/*
 * Draws a rounded track, the filled part up to the rating and a round thumb at its end, and maps
 * horizontal touches to a rating. trackStart and trackEnd inset the track by the thumb radius, and
 * onDraw and onTouchEvent both use them, so the same x stands for the same rating in drawing and
 * in touching. Every path that changes the rating goes through setRating, which clamps and rounds
 * it and asks for a redraw.
 */
package com.soltator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A rating bar from 0 to 5 in steps of 0.1. Dragging along it sets the rating; the filled part and
 * the thumb take the colour of the rating.
 */
public class DecimalRatingView extends View {

    private static final float MAX_RATING = 5f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float trackHeight;
    private final float thumbRadius;
    private float rating;

    public DecimalRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels here: at density 2 the track is 12 px thick
        // and the thumb radius is 24 px.
        float density = getResources().getDisplayMetrics().density;
        trackHeight = 6 * density;
        thumbRadius = 12 * density;
        trackPaint.setColor(ContextCompat.getColor(context, R.color.glass_light));
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Clamps to 0..5, then rounds to one decimal: 3.46 becomes 34.6, rounded to 35, so 3.5; 7
        // becomes 5.
        this.rating = Math.round(Math.max(0f, Math.min(MAX_RATING, rating)) * 10f) / 10f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb's diameter plus vertical padding; the width takes what the
        // parent offers.
        int desiredHeight = Math.round(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float trackStart() {
        // Insetting by the thumb radius keeps the whole thumb inside the view at ratings 0 and 5.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float start = trackStart();
        float end = trackEnd();
        rect.set(start, cy - trackHeight / 2, end, cy + trackHeight / 2);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, trackPaint);
        // Thumb position: with the track from 24 to 376, a rating of 2.5 gives 24 + 352 * 0.5 =
        // 200.
        float x = start + (end - start) * rating / MAX_RATING;
        fillPaint.setColor(ReviewViewHelper.getIconTintForRating(rating).getDefaultColor());
        rect.set(start, cy - trackHeight / 2, x, cy + trackHeight / 2);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, fillPaint);
        canvas.drawCircle(x, cy, thumbRadius, fillPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag once it starts on this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float start = trackStart();
                float end = trackEnd();
                // Skips views too narrow for a track, where end - start would be zero or negative.
                if (end > start) {
                    // Touches past either end are clamped by setRating; with the track from 24 to
                    // 376, x = 200 gives 176 / 352 * 5 = 2.5.
                    setRating((event.getX() - start) / (end - start) * MAX_RATING);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The finished drag counts as a click, so click listeners and accessibility
                    // see it.
                    performClick();
                }
                return true;
            default:
                // Other actions, such as cancel, go to View's own handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
