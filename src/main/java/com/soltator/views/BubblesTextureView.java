/*
 * Animates bubbles on the base class's render thread. Each frame paints the backdrop, makes the
 * bubbles on first use and places each one by the time since it started rising. A bubble that has
 * risen out of view is recycled below the bottom edge. Scheme changes come from the UI thread, so
 * they share the view's lock with drawing.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A backdrop of translucent bubbles that rise slowly and sway, in the colours of a scheme.
 */
public class BubblesTextureView extends BaseTextureView {

    /**
     * Each scheme pairs a backdrop colour resource with a bubble colour resource.
     */
    public enum Scheme {
        RUBY(R.color.ruby_bold_247, R.color.ruby_light),
        CASH(R.color.cash_bold_247, R.color.cash_light),
        GOLDEN(R.color.golden_bold_247, R.color.golden_light),
        BARREL(R.color.barrel_bold_247, R.color.barrel_light),
        CASETTA(R.color.casetta_bold_247, R.color.casetta_light),
        GRAPEVINE(R.color.grapevine_bold_247, R.color.grapevine_light),
        SMOKE(R.color.smoke_bold, R.color.smoke_light);

        public final int backgroundColorRes;
        public final int bubbleColorRes;

        Scheme(int backgroundColorRes, int bubbleColorRes) {
            this.backgroundColorRes = backgroundColorRes;
            this.bubbleColorRes = bubbleColorRes;
        }
    }

    private static final int BUBBLE_COUNT = 12;
    private static final float[] ALPHAS = {0.15f, 0.25f, 0.35f};

    private final List<Bubble> bubbles = new ArrayList<>(BUBBLE_COUNT);
    private final Random random = new Random();
    private final float density;
    private int bubbleColor;

    public BubblesTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setScheme(Scheme.RUBY);
        setFrameRate(30);
    }

    public BubblesTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        setScheme(Scheme.RUBY);
        setFrameRate(30);
    }

    public void setScheme(Scheme scheme) {
        setScheme(scheme, ContextCompat.getColor(getContext(), scheme.backgroundColorRes));
    }

    /** The scheme's bubbles over the given backdrop colour. */
    public synchronized void setScheme(Scheme scheme, int backdropColor) {
        // Existing bubbles take the new colour at once, each with a newly drawn opacity.
        bubbleColor = ContextCompat.getColor(getContext(), scheme.bubbleColorRes);
        setBackgroundColor(backdropColor);
        for (Bubble bubble : bubbles) {
            bubble.applyColor();
        }
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        // SRC replaces pixels, alpha included, so every frame wipes the last one even when the
        // backdrop is translucent.
        canvas.drawColor(backgroundColor, android.graphics.PorterDuff.Mode.SRC);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Bubbles are made on the first frame that has a size, spread over the whole height so the
        // screen starts full; later ones enter from below.
        while (bubbles.size() < BUBBLE_COUNT) {
            bubbles.add(new Bubble(width, height, true));
        }
        long now = System.currentTimeMillis();
        for (Bubble bubble : bubbles) {
            // Height comes from the time since reset, not from per-frame steps. Bubbles keep their
            // speed at any frame rate and jump ahead after a pause.
            float risen = (now - bubble.startTime) * bubble.speed;
            float cy = bubble.startY - risen;
            // Once fully above the top edge, the bubble is recycled and skipped this frame.
            if (cy < -bubble.radius) {
                bubble.reset(width, height, false);
                continue;
            }
            // The sway is up to 12 dp either side, one full swing per 2π × 60 dp (about 377 dp) of
            // rise.
            float cx = bubble.startX + (float) Math.sin(cy / (60 * density)) * 12 * density;
            canvas.drawCircle(cx, cy, bubble.radius, bubble.paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // While hidden, the render thread idles; setFrameRate wakes it so the change applies at
        // once.
        setFrameRate(visibility == VISIBLE ? 30 : 0);
    }

    private final class Bubble {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float startX;
        float startY;
        float radius;
        float speed;
        long startTime;

        Bubble(int width, int height, boolean anywhere) {
            reset(width, height, anywhere);
        }

        void reset(int width, int height, boolean anywhere) {
            // The radius is 8 to 48 dp, and the speed scales by 48 dp / (radius + 8 dp): 3 for the
            // smallest and about 0.86 for the largest. Example at density 2: a 16 px radius and a
            // random 0.5 give 0.04 * 2 * 3 = 0.24 px per ms.
            radius = (8 + random.nextFloat() * 40) * density;
            startX = random.nextFloat() * width;
            startY = anywhere ? random.nextFloat() * height : height + radius;
            // Pixels per millisecond: small bubbles rise faster.
            speed = (0.02f + random.nextFloat() * 0.04f) * density * (48 * density / (radius + 8 * density));
            startTime = System.currentTimeMillis();
            applyColor();
        }

        void applyColor() {
            paint.setColor(bubbleColor);
            // Set after the colour, this replaces the colour's own alpha: 0.25 gives 63.
            paint.setAlpha((int) (ALPHAS[random.nextInt(ALPHAS.length)] * 255));
        }
    }
}
