/*
 * Collects rings from touch events and draws and ages them in onRenderThreadDraw; the ring list is
 * the shared state, guarded by the view's lock on both sides. Each event adds one ring per
 * pointer, and a ring is dropped once it is older than its life.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every finger on the screen leaves a trail of rings in shifting colours that widen and fade.
 */
public class MultiTouchEffectTextureView extends BaseTextureView {

    private static final long RING_LIFE_MILLIS = 900L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Ring> rings = new ArrayList<>();
    private final float density;

    public MultiTouchEffectTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        setFrameRate(60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long now = System.currentTimeMillis();
        // The lock keeps the drawing loop from walking the list while rings are added.
        synchronized (this) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                // The hue goes round every 1800 ms of clock time, and each pointer id sits 60
                // degrees further on, so two fingers show different colours.
                float hue = (now / 5 + event.getPointerId(i) * 60) % 360;
                rings.add(new Ring(event.getX(i), event.getY(i), now, Color.HSVToColor(new float[]{hue, 0.8f, 1f})));
            }
        }
        // Taking every event keeps moves coming, so a moving finger leaves a trail.
        return true;
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
        long now = System.currentTimeMillis();
        Iterator<Ring> iterator = rings.iterator();
        while (iterator.hasNext()) {
            Ring ring = iterator.next();
            // Age runs from 0 at birth to 1 after 900 ms.
            float age = (now - ring.born) / (float) RING_LIFE_MILLIS;
            if (age >= 1f) {
                // Expired rings are removed through the iterator while the list is being walked.
                iterator.remove();
                continue;
            }
            paint.setColor(ring.color);
            // At age 0.5 a ring has alpha 128 and radius 28 dp; it grows from 8 dp to 48 dp as it
            // fades out.
            paint.setAlpha(Math.round(255 * (1f - age)));
            canvas.drawCircle(ring.x, ring.y, (8 + 40 * age) * density, paint);
        }
    }

    private static final class Ring {
        final float x;
        final float y;
        final long born;
        final int color;

        Ring(float x, float y, long born, int color) {
            this.x = x;
            this.y = y;
            this.born = born;
            this.color = color;
        }
    }
}
