/*
 * Paints a gradient drawable in the shape of the view's image. The image is rendered offscreen,
 * and its opaque areas are cut out of an all-white alpha mask. That inverted mask is then cut out
 * of the gradient, leaving gradient only where the image was opaque. onSizeChanged allocates the
 * offscreen bitmaps and rasterizes the gradient, and onDraw reuses them on every frame.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.content.res.ResourcesCompat;

public class CurvedOffersBand extends AppCompatImageView {

    /**
     * init sets DST_OUT, which erases the destination wherever the drawn source is opaque; both
     * cut steps in onDraw use this paint.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap customBitmap;
    private Canvas customCanvas;
    private Bitmap maskInversed;
    private Canvas canvasMaskInversed;
    private Bitmap gradient;
    private Bitmap gradientSource;
    private Canvas gradientCanvas;

    public CurvedOffersBand(Context context) {
        super(context);
        init();
    }

    public CurvedOffersBand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurvedOffersBand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Rasterizes the drawable at its intrinsic size; a drawable without a positive intrinsic size
     * makes createBitmap throw.
     */
    private Bitmap getBitmap(Drawable drawable){
        Bitmap result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return result;
    }

    private void init(){
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (customCanvas != null) {
            // Clearing first keeps the previous frame's image from building up in the buffer.
            customCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        super.onDraw(customCanvas);
        if (canvasMaskInversed != null) {
            // The mask is ALPHA_8, so white means fully opaque; the next step leaves alpha only
            // where the image was transparent.
            canvasMaskInversed.drawColor(Color.WHITE);
            canvasMaskInversed.drawBitmap(customBitmap, 0, 0, paint);
            gradientCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            gradientCanvas.drawBitmap(gradientSource, 0, 0, null);
            // Removes the gradient where the inverted mask is opaque, so the gradient keeps the
            // image's alpha.
            gradientCanvas.drawBitmap(maskInversed, 0, 0, paint);
            canvas.drawBitmap(gradient, 0, 0, null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Buffers are reallocated on every size change, so onDraw never reuses a bitmap of the old
        // size.
        customBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        customCanvas = new Canvas(customBitmap);
        maskInversed = Bitmap.createBitmap(customBitmap.getWidth(), customBitmap.getHeight(), Bitmap.Config.ALPHA_8);
        canvasMaskInversed = new Canvas(maskInversed);
        gradientSource = getBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.offers_gradient, getContext().getTheme()));
        // The gradient buffer takes the drawable's size, not the view's, and onDraw draws it at
        // the view's origin.
        gradient = Bitmap.createBitmap(gradientSource.getWidth(), gradientSource.getHeight(), Bitmap.Config.ARGB_8888);
        gradientCanvas = new Canvas(gradient);
    }
}
