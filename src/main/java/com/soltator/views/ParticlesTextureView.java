/*
 * Animates a fixed set of particles on BaseTextureView's render thread. setScheme picks the
 * colours and gives each particle a random velocity and radius. The first draw that has a nonzero
 * size scatters the particles over the view, and every later frame moves each particle by its
 * velocity times the elapsed milliseconds, wrapping it at the edges. Both methods are synchronized
 * because setScheme replaces the arrays that the drawing reads. The frame rate is set to 30 while
 * the view is visible and to 0 otherwise.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * A given number of small particles drifting in random directions over a scheme's backdrop,
 * wrapping around at the edges.
 */
public class ParticlesTextureView extends BaseTextureView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Pixels per dp; the speeds and radii are multiplied by it, so the motion and size look the
     * same on every screen density.
     */
    private final float density;
    /**
     * These are parallel arrays, where index i is one particle. They start empty, so a draw before
     * setScheme shows only the background.
     */
    private float[] x = new float[0];
    private float[] y = new float[0];
    private float[] vx = new float[0];
    private float[] vy = new float[0];
    private float[] radius = new float[0];
    /**
     * Stays false until positions have been picked within a real width and height; setScheme
     * clears it so that new particles get placed.
     */
    private boolean placed;
    private long lastFrame;

    public ParticlesTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setFrameRate(30);
    }

    public ParticlesTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        setFrameRate(30);
    }

    public synchronized void setScheme(BubblesTextureView.Scheme scheme, int particleCount) {
        setBackgroundColor(ContextCompat.getColor(getContext(), scheme.backgroundColorRes));
        paint.setColor(ContextCompat.getColor(getContext(), scheme.bubbleColorRes));
        // A negative count becomes zero particles.
        int count = Math.max(particleCount, 0);
        x = new float[count];
        y = new float[count];
        vx = new float[count];
        vy = new float[count];
        radius = new float[count];
        for (int i = 0; i < count; i++) {
            double direction = random.nextDouble() * Math.PI * 2;
            // The speed is 0.005 to 0.025 dp per millisecond, which is roughly 0.17 to 0.8 dp per
            // frame at 30 frames per second.
            float speed = (0.005f + random.nextFloat() * 0.02f) * density;
            vx[i] = (float) Math.cos(direction) * speed;
            vy[i] = (float) Math.sin(direction) * speed;
            // The radius is 1 to 4 dp.
            radius[i] = (1f + random.nextFloat() * 3f) * density;
        }
        placed = false;
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        // SRC mode replaces every pixel, alpha included, so the previous frame is wiped before the
        // particles are drawn.
        canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
        int width = getWidth();
        int height = getHeight();
        // A view that has not been laid out has no area to place particles in, so placement and
        // movement wait for a real size.
        if (width == 0 || height == 0) {
            return;
        }
        if (!placed) {
            for (int i = 0; i < x.length; i++) {
                x[i] = random.nextFloat() * width;
                y[i] = random.nextFloat() * height;
            }
            placed = true;
        }
        long now = System.currentTimeMillis();
        // The first frame moves nothing. Gaps are capped at 100 ms, so after a 250 ms stall the
        // particles move only as far as they would in 100 ms.
        long elapsed = lastFrame == 0 ? 0 : Math.min(now - lastFrame, 100);
        lastFrame = now;
        for (int i = 0; i < x.length; i++) {
            x[i] = wrap(x[i] + vx[i] * elapsed, width);
            y[i] = wrap(y[i] + vy[i] * elapsed, height);
            canvas.drawCircle(x[i], y[i], radius[i], paint);
        }
    }

    /**
     * Shifts the value by one size at most. For example, -3 in a width of 500 becomes 497. One
     * step is enough because a particle moves at most a few dp per frame.
     */
    private static float wrap(float value, int size) {
        if (value < 0) {
            return value + size;
        }
        return value >= size ? value - size : value;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setFrameRate(visibility == VISIBLE ? 30 : 0);
    }
}
