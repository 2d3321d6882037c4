// Stand-in for RealtimeBlurView (com.github.mmin18:realtimeblurview, not served): draws a blurred,
// tinted copy of what the window shows behind it. The blur comes from drawing the window into a
// bitmap at 1/8 size and scaling it back up with filtering.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Before each draw pass, captures the window behind this view into a bitmap at an eighth of its
 * size and stretches it back with filtering under a fixed overlay color. Unlike the library, this
 * stub does no real blur and ignores the blur radius, downsample and overlay color attributes.
 */
public class RealtimeBlurView extends View {
    private static final int DOWNSAMPLE = 8;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect source = new Rect();
    private final Rect destination = new Rect();
    private final int overlayColor = 0xAAFFFFFF;
    private Bitmap blurred;
    private boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        capture();
        return true;
    };

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (blurred != null) {
            blurred.recycle();
            blurred = null;
        }
        super.onDetachedFromWindow();
    }

    private void capture() {
        View root = getRootView();
        int width = Math.max(1, getWidth() / DOWNSAMPLE);
        int height = Math.max(1, getHeight() / DOWNSAMPLE);
        if (capturing || root == null || !isShown() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (blurred == null || blurred.getWidth() != width || blurred.getHeight() != height) {
            if (blurred != null) {
                blurred.recycle();
            }
            blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int[] location = new int[2];
        int[] rootLocation = new int[2];
        getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);
        Canvas canvas = new Canvas(blurred);
        canvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        canvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        capturing = true;
        try {
            root.draw(canvas);
        } finally {
            capturing = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurred != null) {
            source.set(0, 0, blurred.getWidth(), blurred.getHeight());
            destination.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurred, source, destination, bitmapPaint);
        }
        canvas.drawColor(overlayColor);
    }
}
