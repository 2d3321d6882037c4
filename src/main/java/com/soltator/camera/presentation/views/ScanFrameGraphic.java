/*
 * Draws the scanner viewfinder: one arrow bitmap at each frame corner, rotated to face its corner,
 * and a blurred black shade over the whole overlay outside a rounded rectangle around the frame.
 * The frame edges are public fields that draw reads on every call. updateButtonState switches the
 * arrow tint and shade strength between the ideal state and every other state. Each draw call
 * schedules the next, so the overlay keeps repainting at about 60 frames per second.
 */
package com.soltator.camera.presentation.views;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import com.soltator.camera.R;

import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import app.extensions.DimensionExtensionsKt;
import app.scan.ScanQuality;

/**
 * Graphic instance for rendering scan frame around an image.
 */
public final class ScanFrameGraphic extends GraphicOverlay.Graphic {

    public final Matrix leftArrowMatrix = new Matrix();
    public final Matrix topArrowMatrix = new Matrix();
    public final Matrix rightArrowMatrix = new Matrix();
    public final Matrix bottomArrowMatrix = new Matrix();
    public final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint shadowPaint = new Paint();
    public final float arrowSize;
    public final PorterDuffColorFilter whiteFilter, yellowFilter;
    public final float[] cornerRadii;
    public final GraphicOverlay overlay;
    /**
     * Frame edges in overlay pixels; this class never assigns them, so they stay 0 until set from
     * outside, and draw reads them fresh each time.
     */
    public float frameLeft, frameTop, frameRight, frameBottom;
    public Bitmap arrowBitmap;

    public ScanFrameGraphic(final GraphicOverlay overlay) {
        final float radius = DimensionExtensionsKt.dipToPx(16);
        // Eight values because Path.addRoundRect takes an x and a y radius for each of the four
        // corners.
        cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        this.overlay = overlay;
        // Rounded to whole pixels; draw adds it to the right and bottom of the viewfinder so the
        // clip also covers the arrows placed at those edges.
        arrowSize = DimensionExtensionsKt.dipToPxInt(44);
        final int yellowColor = ContextCompat.getColor(overlay.getContext(), R.color.scan_perfect);
        final BlurMaskFilter shadowMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.SOLID);
        whiteFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        yellowFilter = new PorterDuffColorFilter(yellowColor, PorterDuff.Mode.SRC_ATOP);

        final int resId = R.drawable.ic_bottledetectarrow;
        final Drawable drawable = AppCompatResources.getDrawable(overlay.getContext(), resId);
        // Renders the drawable once into a bitmap at its intrinsic size, so draw can place it with
        // a Matrix instead of with drawable bounds.
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        this.arrowBitmap = bmp;
        // The paint still has Paint's default opaque black color, so the WHITE branch of
        // setArrowColor applies the white filter here.
        setArrowColor(Color.WHITE);

        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setMaskFilter(shadowMaskFilter);
        // Alpha 15 of 255 is the faint shade of the non-ideal state; updateButtonState raises it
        // to 50 when the scan is ideal.
        shadowPaint.setAlpha(15);
    }

    @Override
    public final void draw(final Canvas canvas) {
        final long t = System.currentTimeMillis();
        // Matrix with rotate by -90 degrees
        leftArrowMatrix.setRotate(-90, arrowBitmap.getWidth() / 2f, arrowBitmap.getHeight() / 2f);
        // Rotating about the bitmap centre keeps the image inside its own box, so the translate
        // puts that box's top-left at the frame's top-left corner.
        leftArrowMatrix.postTranslate(frameLeft, frameTop);
        // Only translate
        topArrowMatrix.setTranslate(frameRight, frameTop);
        // Matrix with rotate by 90 degrees and translate to bottom-right frame corner
        rightArrowMatrix.setRotate(90, arrowBitmap.getWidth() / 2f, arrowBitmap.getHeight() / 2f);
        rightArrowMatrix.postTranslate(frameRight, frameBottom);
        // Matrix with rotate by 180 degrees and translate to bottom-left frame corner
        bottomArrowMatrix.setRotate(180, arrowBitmap.getWidth() / 2f, arrowBitmap.getHeight() / 2f);
        bottomArrowMatrix.postTranslate(frameLeft, frameBottom);

        canvas.drawBitmap(arrowBitmap, leftArrowMatrix, arrowPaint);
        canvas.drawBitmap(arrowBitmap, topArrowMatrix, arrowPaint);
        canvas.drawBitmap(arrowBitmap, rightArrowMatrix, arrowPaint);
        canvas.drawBitmap(arrowBitmap, bottomArrowMatrix, arrowPaint);

        final Path path = new Path();
        // The viewfinder starts at the frame's top-left and reaches arrowSize past the right and
        // bottom edges, because three arrows are drawn with their top-left at those edges; with
        // frameRight 500 and arrowSize 132 the clip reaches 632.
        final RectF viewfinder = new RectF(frameLeft, frameTop, frameRight + arrowSize, frameBottom + arrowSize);
        path.addRoundRect(viewfinder, cornerRadii, Path.Direction.CW);
        // Everything inside the viewfinder is excluded, so the full-size rect below shades only
        // the area around it.
        canvas.clipOutPath(path);

        final float right = overlay.getWidth();
        final float bottom = overlay.getHeight();
        canvas.drawRect(0, 0, right, bottom, shadowPaint);
        final long diff = System.currentTimeMillis() - t;
        // Targets 16 ms per frame: a draw that took 5 ms schedules the next redraw 11 ms later,
        // while one that took 16 ms or more invalidates at once.
        if (diff < 16) overlay.postInvalidateDelayed(16 - diff);
        else overlay.invalidate();
    }

    /**
     * Updates the button selection and the arrow color and shadow strength
     * depending on the scan quality.
     *
     * @param scanQuality The scan rating by AI detection.
     * @param imageButton The button to update the selection state on.
     * @param isClickable Selection state applied to the button when the scan is ideal.
     */
    public final void updateButtonState(final ScanQuality scanQuality, final ImageButton imageButton, final Boolean isClickable) {
        if (scanQuality == ScanQuality.IDEAL) {
            imageButton.setSelected(isClickable);
            setArrowColor(Color.YELLOW);
            shadowPaint.setAlpha(50);
        } else {
            imageButton.setSelected(false);
            setArrowColor(Color.WHITE);
            shadowPaint.setAlpha(15);
        }
    }

    public final void setArrowColor(final int color) {
        // Only WHITE and YELLOW change the filter, and any other color keeps the current tint;
        // YELLOW maps to the scan_perfect resource color rather than to pure yellow.
        switch (color) {
            case Color.WHITE:
                if (arrowPaint.getColor() != color) arrowPaint.setColorFilter(whiteFilter);
                break;
            case Color.YELLOW:
                arrowPaint.setColorFilter(yellowFilter);
                break;
        }
    }
}
