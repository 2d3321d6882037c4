/*
 * Runs a small physics loop for twelve logo marks: each frame advances their speeds and positions
 * by the time since the last frame, bounces them off the edges and draws them. The position and
 * speed arrays are shared with reset, setGravity, setGravityEnabled and onActionDown, and each of
 * these and the frame method lock the view, so a frame never sees half an update. Marks are placed
 * on the first frame, when the view size is known.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * Logo marks falling and bouncing inside the view. Gravity comes from the device (setGravity) while
 * enabled; without it the marks drift. A tap kicks every mark away from the finger; reset scatters
 * them again.
 */
public class LogoGameTextureView extends BaseTextureView {

    private static final int COUNT = 12;
    /** Share of speed kept on a bounce. */
    private static final float BOUNCE = 0.7f;
    /** Pixels per second squared for one m/s² of sensor gravity. */
    private static final float PIXELS_PER_METER = 120f;

    private final Drawable logo;
    private final Random random = new Random();
    /**
     * x and y hold each mark's top-left corner in pixels, vx and vy its speed in pixels per
     * second.
     */
    private final float[] x = new float[COUNT];
    private final float[] y = new float[COUNT];
    private final float[] vx = new float[COUNT];
    private final float[] vy = new float[COUNT];
    private float gravityX;
    /**
     * Until setGravity is called, marks fall straight down at 9.8 * 120 = 1176 px/s².
     */
    private float gravityY = 9.8f;
    private boolean gravityEnabled = true;
    private boolean placed;
    private long lastFrame;

    public LogoGameTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logo = ContextCompat.getDrawable(context, R.drawable.ic_logomark).mutate();
        setFrameRate(60);
    }

    public synchronized void reset() {
        // The next frame scatters the marks again with fresh speeds.
        placed = false;
    }

    public synchronized void setGravityEnabled(boolean enabled) {
        gravityEnabled = enabled;
    }

    /** Device gravity in m/s², x to the right and y downwards. */
    public synchronized void setGravity(float gx, float gy) {
        gravityX = gx;
        gravityY = gy;
    }

    @Override
    public synchronized void onActionDown(MotionEvent event) {
        for (int i = 0; i < COUNT; i++) {
            float dx = x[i] - event.getX();
            float dy = y[i] - event.getY();
            // The floor of 1 avoids dividing by zero when the finger is right on a mark's corner.
            float distance = Math.max((float) Math.hypot(dx, dy), 1f);
            // Each mark gets 1500 px/s more speed along the line from the finger, however far away
            // it is.
            vx[i] += dx / distance * 1500f;
            vy[i] += dy / distance * 1500f;
        }
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Marks are an eighth of the shorter side, at least 1 px: 128 px in a 1024x1920 view.
        int size = Math.max(Math.min(width, height) / 8, 1);
        long now = System.currentTimeMillis();
        if (!placed) {
            for (int i = 0; i < COUNT; i++) {
                // Random places keep the whole mark inside the view; speeds fall between -200 and
                // 200 px/s on each axis.
                x[i] = random.nextFloat() * Math.max(width - size, 1);
                y[i] = random.nextFloat() * Math.max(height - size, 1);
                vx[i] = (random.nextFloat() - 0.5f) * 400f;
                vy[i] = (random.nextFloat() - 0.5f) * 400f;
            }
            placed = true;
            // Starting the clock here gives the first step a dt of 0.
            lastFrame = now;
        }
        // A step is capped at 0.05 s, so after a two-second stall marks move as for 50 ms instead
        // of leaping.
        float dt = Math.min((now - lastFrame) / 1000f, 0.05f);
        lastFrame = now;
        // SRC overwrites the previous frame, alpha included.
        canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
        for (int i = 0; i < COUNT; i++) {
            if (gravityEnabled) {
                vx[i] += gravityX * PIXELS_PER_METER * dt;
                vy[i] += gravityY * PIXELS_PER_METER * dt;
            }
            x[i] += vx[i] * dt;
            y[i] += vy[i] * dt;
            // A mark past an edge is put back on it and its speed reversed with 70% kept: 1000
            // px/s down becomes 700 px/s up.
            if (x[i] < 0) {
                x[i] = 0;
                vx[i] = -vx[i] * BOUNCE;
            } else if (x[i] > width - size) {
                x[i] = width - size;
                vx[i] = -vx[i] * BOUNCE;
            }
            if (y[i] < 0) {
                y[i] = 0;
                vy[i] = -vy[i] * BOUNCE;
            } else if (y[i] > height - size) {
                y[i] = height - size;
                vy[i] = -vy[i] * BOUNCE;
            }
            logo.setBounds(Math.round(x[i]), Math.round(y[i]), Math.round(x[i]) + size, Math.round(y[i]) + size);
            logo.draw(canvas);
        }
    }
}
