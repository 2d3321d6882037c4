/*
 * Scales the drawable with its own matrix so it covers the padded area, centred across and pinned
 * to the top. updateMatrix rebuilds the matrix whenever layout sets the frame and whenever a new
 * drawable is set, since either can change the scale.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fills its bounds with the image like centerCrop, but keeps the top of the
 * image in view instead of its centre (a header picture of a page).
 */
public class CustomCropImageView extends AppCompatImageView {

    public CustomCropImageView(Context context) {
        super(context);
        // MATRIX makes ImageView draw with the matrix built in updateMatrix instead of scaling on
        // its own.
        setScaleType(ScaleType.MATRIX);
    }

    public CustomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public CustomCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before the first layout, with no drawable, or with a drawable without an intrinsic size,
        // there is nothing to fit and the previous matrix stays.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Taking the larger ratio makes the image cover both sides: a 400x400 image in a 600x1000
        // area gets max(1.5, 2.5) = 2.5 and becomes 1000x1000.
        float scale = Math.max(viewWidth / (float) drawable.getIntrinsicWidth(), viewHeight / (float) drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Only x is shifted, by half the overflow, here (600 - 1000) / 2 = -200; y stays 0, so
        // extra height is cut from the bottom.
        matrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2f, 0f);
        setImageMatrix(matrix);
    }
}
