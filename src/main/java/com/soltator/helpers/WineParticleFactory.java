/*
 * Builds configured confetti emitters with the jinatonic confetti library. Each emitter first asks
 * buildBitmaps for tinted copies of drawable icons and wraps them in a bitmap provider. It then
 * places a source line along the parent's bottom or just above its top, and sets motion values as
 * value and deviation pairs. createEmitter launches particles upward from the bottom edge, while
 * createParticleEmitter drops them from above, with counts and rate divided by the given duration.
 */
package com.soltator.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.BaseActivity;
import com.soltator.views.R;
import app.callbacks3.ImageSelector;
import app.callbacks3.RandomBitmapCallback;

import java.util.ArrayList;

public final class WineParticleFactory {
    /**
     * Reused for every tint; each one sets a fresh color filter before drawing.
     */
    public final Paint paint = new Paint();
    /**
     * Pointed at each new tinted bitmap in turn through setBitmap.
     */
    public final Canvas canvas = new Canvas();

    public final com.github.jinatonic.confetti.ConfettiManager createEmitter(FragmentActivity activity, ViewGroup parent, boolean isLightTheme) {
        // A zero width only logs a warning; the emitter is still built, with a zero-width source
        // line.
        if (parent.getWidth() == 0) {
            Log.w("f0", "ViewGroup must be laid out before calling this method");
        }
        ArrayList bitmaps = buildBitmaps(activity,
                new Integer[]{R.drawable.ic_heart_fill_24, R.drawable.ic_grape_fill_24,
                        R.drawable.ic_foryou_active_24dp, R.drawable.ic_bottle_fill_24},
                isLightTheme
                        ? new Integer[]{
                        Integer.valueOf(R.color.grapevine_light), Integer.valueOf(R.color.ruby_light),
                        Integer.valueOf(R.color.golden_light), Integer.valueOf(R.color.ruby)}
                        : new Integer[]{
                        Integer.valueOf(R.color.grapevine_backdrop), Integer.valueOf(R.color.ruby_backdrop),
                        Integer.valueOf(R.color.golden_backdrop), Integer.valueOf(R.color.cash_backdrop)}
        );
        RandomBitmapCallback randomBitmapCallback = new RandomBitmapCallback(bitmaps.size(), 2, bitmaps);
        // The source is a horizontal line from x 0 to the parent's width at y equal to its height,
        // which is the bottom edge.
        com.github.jinatonic.confetti.ConfettiSource emitterBounds  = new com.github.jinatonic.confetti.ConfettiSource(0, parent.getHeight(), parent.getWidth(), parent.getHeight());
        com.github.jinatonic.confetti.ConfettiManager particleEmitter = new com.github.jinatonic.confetti.ConfettiManager(activity, randomBitmapCallback, emitterBounds, parent);

        particleEmitter.setNumInitialCount(50);
        particleEmitter.setEmissionDuration(5000L);
        particleEmitter.setEmissionRate(100.0F);
        // Shared default interpolator, created on first use
        particleEmitter.enableFadeOut(com.github.jinatonic.confetti.Utils.getDefaultAlphaInterpolator());
        particleEmitter.setAccelerationY(500.0F, 50.0F);
        particleEmitter.setVelocityX(10.0F, 5.0F);
        // Example: a parent 1000 px tall gives 1200. The light theme caps it at 1000, so particles
        // start at -1000, moving upward; the dark theme uses -1200.
        double scaledHeight = parent.getHeight() * 1.2;
        particleEmitter.setVelocityY(-(int) (isLightTheme ? Math.min(scaledHeight, 1000.0) : scaledHeight), 150.0F);
        particleEmitter.setInitialRotation(180, 180);
        particleEmitter.setRotationalAcceleration(360.0F, 180.0F);
        particleEmitter.setTargetRotationalVelocity(360.0F, 30.0F);
        return particleEmitter;
    }

    /**
     * Produces two bitmaps per icon and color pair, a full-size tint and a copy at 1/1.3 scale, so
     * 4 icons and 4 colors give 32 entries. The initial capacity covers only half of these, so the
     * list grows once it fills.
     */
    public final ArrayList buildBitmaps(FragmentActivity activity, Integer[] icons, Integer[] colors) {
        ArrayList bitmaps = new ArrayList(icons.length * colors.length);
        for (Integer valueOf : icons) {
            Drawable drawableById = androidx.core.content.ContextCompat.getDrawable(activity, (int) valueOf);
            // Renders the drawable at its intrinsic size. A drawable without one reports -1, and
            // createBitmap then throws.
            Bitmap createBitmap = Bitmap.createBitmap(
                    drawableById.getIntrinsicWidth(),
                    drawableById.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(createBitmap);
            drawableById.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
            drawableById.draw(bitmapCanvas);
            for (Integer valueOf2 : colors) {
                int color = activity.getResources().getColor(valueOf2);
                // SRC_IN keeps the icon's alpha but replaces its color, so each copy is the icon's
                // shape filled with one solid color.
                this.paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                Bitmap createBitmap2 = Bitmap.createBitmap(
                        createBitmap.getWidth(),
                        createBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                this.canvas.setBitmap(createBitmap2);
                this.canvas.drawBitmap(createBitmap, 0.0F, 0.0F, this.paint);
                bitmaps.add(createBitmap2);
                double scale = 1.3d;
                // Example: a tint 24 px wide gives 24 / 1.3 = 18.46, which is truncated to 18 px.
                bitmaps.add(Bitmap.createScaledBitmap(
                        createBitmap2,
                        (int) (((double) createBitmap2.getWidth()) / scale),
                        (int) (((double) createBitmap2.getHeight()) / scale),
                        false));
            }
            // The untinted base is freed once all of its tints are drawn; only the tinted copies
            // are returned.
            createBitmap.recycle();
        }
        return bitmaps;
    }

    public final com.github.jinatonic.confetti.ConfettiManager createParticleEmitter(BaseActivity activity, ViewGroup parent, int defaultDuration) {
        if (parent.getWidth() == 0) {
            Log.w("f0", "ViewGroup must be laid out before calling this method");
        }
        ArrayList buildBitmaps = buildBitmaps(activity, new Integer[]{
                Integer.valueOf(R.drawable.particle_badge),
                Integer.valueOf(R.drawable.particle_circle),
                Integer.valueOf(R.drawable.particle_ribbon)
        }, new Integer[]{
                Integer.valueOf(R.color.redfruit), Integer.valueOf(R.color.earthy),
                Integer.valueOf(R.color.vegetal), Integer.valueOf(R.color.citrus),
                Integer.valueOf(R.color.blackfruit), Integer.valueOf(R.color.tropical)
        });
        ImageSelector imageSelector = new ImageSelector(buildBitmaps, buildBitmaps.size());
        // The source line sits 50 px above the parent's top, so particles enter from outside the
        // visible area and fall with the positive Y velocity.
        com.github.jinatonic.confetti.ConfettiSource emitterBounds = new com.github.jinatonic.confetti.ConfettiSource(0, -50, parent.getWidth(), -50);
        com.github.jinatonic.confetti.ConfettiManager particleEmitter = new com.github.jinatonic.confetti.ConfettiManager(activity, imageSelector, emitterBounds, parent);

        // Integer division: a duration of 5 gives 10 initial particles, any duration above 50
        // gives 0, and 0 throws ArithmeticException.
        particleEmitter.setNumInitialCount(50 / defaultDuration);
        particleEmitter.setEmissionDuration(2000L);
        // With a duration of 5 this is 100 / 5 = 20 confetti a second.
        particleEmitter.setEmissionRate(100.0F / defaultDuration);
        // Shared default interpolator, created on first use
        particleEmitter.enableFadeOut(com.github.jinatonic.confetti.Utils.getDefaultAlphaInterpolator());
        particleEmitter.setAccelerationY(100.0F, 50.0F);
        particleEmitter.setVelocityX(10.0F, 5.0F);
        particleEmitter.setVelocityY(800.0F, 300.0F);
        particleEmitter.setInitialRotation(180, 180);
        particleEmitter.setRotationalAcceleration(360.0F, 180.0F);
        particleEmitter.setTargetRotationalVelocity(360.0F, 30.0F);
        return particleEmitter;
    }
}
