/*
 * Paints a button whose background shape is filled with a slowly zooming and panning image, with
 * the button's text on top. init prepares a scaled copy of a drawable resource once. onSizeChanged
 * allocates view-sized mask and result bitmaps, and the first onDraw after that turns the
 * background drawable into an inverted mask. Every onDraw then draws the transformed image into
 * the result bitmap, cuts away everything outside the background shape and schedules the next
 * frame, aiming for one every 16 ms.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatButton;

public class KenBurnsButton extends AppCompatButton {
    private static final String TAG = "KenBurnsButton";
    /**
     * Milliseconds per radian of the sine driving the zoom, so its absolute value repeats about
     * every 31.4 seconds.
     */
    private static final float SPEED_FACTOR = 10000F;

    private long epocTimeStart = System.currentTimeMillis();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxFrameTime = 16;
    private Bitmap mask;
    private Bitmap maskInversed;
    private Canvas canvasMask;
    private Canvas canvasMaskInversed;
    private boolean maskReady;
    private Bitmap result;
    private Bitmap kenBurnsBackground;
    private Canvas resultCanvas;
    private Matrix matrix = new Matrix();

    public KenBurnsButton(Context context) {
        super(context);
        init();
    }

    public KenBurnsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KenBurnsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.soltator_wine_club_background);
        kenBurnsBackground = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 1.4f), (int) (bitmap.getHeight() * 1.4f), true);
        // The unscaled source is recycled once the 1.4x copy exists.
        bitmap.recycle();
        // DST_OUT removes destination pixels where the drawn source has alpha; this one paint both
        // inverts the mask and cuts the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long start = System.currentTimeMillis();
        float coefficient = (float) Math.sin((System.currentTimeMillis() - epocTimeStart) / SPEED_FACTOR);

        // Built on the first draw after each size change; onSizeChanged must have created the buffers. The
        // background is drawn as an alpha mask, and a white fill minus that mask gives a mask
        // opaque only outside the shape.
        if (!maskReady) {
            getBackground().draw(canvasMask);
            canvasMaskInversed.drawColor(0xFFFFFFFF);
            canvasMaskInversed.drawBitmap(mask, 0, 0, paint);
            mask.recycle();
            mask = null;
            maskReady = true;
        }

        // Example: after about 5236 ms the sine is 0.5, so the image is drawn at 1.5x and shifted
        // 125 px up and left; at 0 it is 1x and unshifted.
        matrix.setScale(1 + Math.abs(coefficient), 1 + Math.abs(coefficient));
        matrix.postTranslate(-250 * Math.abs(coefficient), -250 * Math.abs(coefficient));
        resultCanvas.drawBitmap(kenBurnsBackground, matrix, null);

        // Removes the image wherever the inverted mask is opaque, leaving it only inside the
        // background's shape.
        resultCanvas.drawBitmap(maskInversed, 0, 0, paint);
        canvas.drawBitmap(result, 0, 0, null);
        long timeElapsed = (System.currentTimeMillis() - start);
        // The button's own drawing, including its text, goes over the image.
        super.onDraw(canvas);
        // A draw that took 5 ms schedules the next frame in 11 ms; one taking 16 ms or more logs a
        // warning and redraws as soon as the queue allows.
        long waitTime = maxFrameTime - timeElapsed;
        if (waitTime > 0) {
            postDelayed(() -> invalidate(), waitTime);
        } else {
            Log.w(TAG, "Unable to keep up with requested framerate!");
            post(() -> invalidate());
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Buffers are recreated at the new size and maskReady is cleared, so the next onDraw
        // rebuilds the inverted mask for that size.
        mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
        canvasMask = new Canvas(mask);

        maskInversed = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
        canvasMaskInversed = new Canvas(maskInversed);
        maskReady = false;

        result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        resultCanvas = new Canvas(result);
    }
}
