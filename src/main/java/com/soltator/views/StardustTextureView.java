/*
 * Moves a fixed set of particles around an ellipse, advancing each angle by its own speed times
 * the time since the last frame and drawing a dot at its own alpha. The per-particle arrays are
 * filled once with random values in init. moveTo and setShrinkFactor change the ellipse; being
 * synchronized like onRenderThreadDraw, they never run in the middle of a frame.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * Specks of light that circle on an ellipse around a point, each on its own slightly wider or
 * narrower track. moveTo sets the centre and the radii (by default the view's centre and half its
 * size); the shrink factor scales the radii.
 */
public class StardustTextureView extends BaseTextureView {

    private static final int PARTICLE_COUNT = 60;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Parallel arrays: index i describes the same particle in each.
     */
    private final float[] angle = new float[PARTICLE_COUNT];
    private final float[] angularSpeed = new float[PARTICLE_COUNT];
    private final float[] trackScale = new float[PARTICLE_COUNT];
    private final float[] size = new float[PARTICLE_COUNT];
    private final int[] alpha = new int[PARTICLE_COUNT];
    private Point center;
    private int radiusX;
    private int radiusY;
    private float shrinkFactor = 1f;
    private long lastFrame;

    public StardustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StardustTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Random random = new Random();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            angle[i] = (float) (random.nextFloat() * Math.PI * 2);
            // Ranges: speed 0.0005 to 0.002 radians per ms, track 0.85 to 1.15 of the radii, size
            // 0.5 to 2 dp and alpha 80 to 255.
            angularSpeed[i] = 0.0005f + random.nextFloat() * 0.0015f;
            trackScale[i] = 0.85f + random.nextFloat() * 0.3f;
            size[i] = (0.5f + random.nextFloat() * 1.5f) * density;
            alpha[i] = 80 + random.nextInt(176);
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
        setFrameRate(30);
    }

    public synchronized void moveTo(Point center, int radiusX, int radiusY) {
        this.center = center;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public synchronized void setShrinkFactor(float shrinkFactor) {
        this.shrinkFactor = shrinkFactor;
    }

    /** Draws the next frame at once, e.g. after the view moved. */
    public static void renderFrame(StardustTextureView view) {
        // isAvailable stays false until the SurfaceTexture exists, so there is no surface to draw
        // on before then.
        if (view.isAvailable()) {
            view.drawFrame();
        }
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
        long now = System.currentTimeMillis();
        // The first frame moves nothing, and gaps longer than 100 ms count as 100, so particles do
        // not leap after a pause. At speed 0.001, a 100 ms gap turns a particle 0.1 radians.
        long elapsed = lastFrame == 0 ? 0 : Math.min(now - lastFrame, 100);
        lastFrame = now;
        // A null centre falls back to the view's centre, and a radius of 0 or less falls back to
        // half the view's width or height, before the shrink factor scales it.
        float cx = center != null ? center.x : getWidth() / 2f;
        float cy = center != null ? center.y : getHeight() / 2f;
        float rx = (radiusX > 0 ? radiusX : getWidth() / 2f) * shrinkFactor;
        float ry = (radiusY > 0 ? radiusY : getHeight() / 2f) * shrinkFactor;
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            angle[i] += angularSpeed[i] * elapsed;
            float x = cx + (float) Math.cos(angle[i]) * rx * trackScale[i];
            float y = cy + (float) Math.sin(angle[i]) * ry * trackScale[i];
            paint.setAlpha(alpha[i]);
            canvas.drawCircle(x, y, size[i], paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A visible view gets 30 frames a second; any other visibility gets 0.
        setFrameRate(visibility == VISIBLE ? 30 : 0);
    }
}
