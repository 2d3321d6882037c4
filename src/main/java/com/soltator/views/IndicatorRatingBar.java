/*
 * Shows a read-only star rating by tiling a single star image across the bar and tinting the rated
 * span. The constructor reads two custom attributes and gets the star drawable through the
 * overridden getProgressDrawable. It turns a vector or bitmap drawable into a one-star bitmap,
 * then builds a tiling shader, a tint paint and an offscreen bitmap as wide as all stars.
 * onMeasure and onDraw use that bitmap when it exists. Otherwise they fall back to normal rating
 * bar behaviour, as happens for a ShapeDrawable or any other drawable type.
 */
package com.soltator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.content.ContextCompat;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class IndicatorRatingBar extends AppCompatRatingBar {
    private final Paint progressDrawableRepeatPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private Bitmap progressBitmap;
    private Bitmap stars;
    private Canvas starsCanvas;
    private int progressDrawableCompat;
    private int progressTint;

    public IndicatorRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private static final String TAG = "IndicatorRatingBar";

    /**
     * Rasterises a drawable at its intrinsic size; Bitmap.createBitmap throws when the intrinsic
     * width or height is not positive.
     */
    public static Bitmap getBitmapFromVectorDrawable(Drawable drawable) {

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = null;
        try {
            styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorRatingBar, defStyleAttr, 0);
            // A resource id of 0 means the attribute is unset; the later checks test for greater
            // than 0.
            progressTint = styledAttributes.getResourceId(R.styleable.IndicatorRatingBar_progressTintCompat, 0);
            progressDrawableCompat = styledAttributes.getResourceId(R.styleable.IndicatorRatingBar_progressDrawableCompat, 0);
        } finally {
            if (styledAttributes != null) {
                styledAttributes.recycle();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public Drawable getProgressDrawable() {
        if (progressDrawableCompat > 0) {
            return AppCompatResources.getDrawable(getContext(), progressDrawableCompat);

        }
        return super.getProgressDrawable();
    }

    public IndicatorRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before getProgressDrawable below, which reads progressDrawableCompat.
        readAttributes(attrs, defStyleAttr);

        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable instanceof VectorDrawableCompat || progressDrawable instanceof VectorDrawable) {
            // Vectors are rasterised once, a bitmap drawable's bitmap is used directly, and a
            // ShapeDrawable or other type leaves progressBitmap null so the superclass draws.
            progressBitmap = getBitmapFromVectorDrawable(progressDrawable);
        } else if (progressDrawable instanceof ShapeDrawable) {
        } else if (progressDrawable instanceof BitmapDrawable) {
            progressBitmap = ((BitmapDrawable) progressDrawable).getBitmap();
        }

        if (progressBitmap != null) {
            // REPEAT copies the star horizontally and CLAMP stops vertical repetition, so a single
            // row of stars fills the width.
            progressDrawableRepeatPaint.setShader(new BitmapShader(progressBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            if (progressTint > 0) {
                progressPaint.setColor(ContextCompat.getColor(context, progressTint));
            }
            // SRC_ATOP colours only pixels already opaque in the star row, so the tint fills the
            // star shapes and leaves the gaps clear.
            progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            int w = progressBitmap.getWidth();
            // One star width per star; ARGB_4444 uses two bytes per pixel instead of four, with
            // less colour precision.
            stars = Bitmap.createBitmap(w * getNumStars(), progressBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            starsCanvas = new Canvas(stars);
        }

        // The bar only displays a rating and takes no touch input.
        setIsIndicator(true);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (progressBitmap != null) {
            starsCanvas.drawRect(0,0, getWidth(), getHeight(), progressDrawableRepeatPaint);
            // The tinted width is star width times rating: with 24 px stars and a rating of 2.5,
            // the first 60 px are tinted.
            starsCanvas.drawRect(0,0, progressBitmap.getWidth() * getRating() , getHeight(), progressPaint);
            canvas.drawBitmap(stars, 0,0, null);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (progressBitmap != null) {
            // Size comes from the star bitmap and star count and ignores the measure specs; five
            // 24 px stars give 120 by 24 px.
            setMeasuredDimension(progressBitmap.getWidth() * getNumStars(), progressBitmap.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
