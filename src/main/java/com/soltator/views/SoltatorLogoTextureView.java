package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * The logo mark, revealed by growing and fading in from the centre; resetLogo plays the reveal
 * again.
 */
public class SoltatorLogoTextureView extends BaseTextureView {

    private static final long REVEAL_MILLIS = 1200L;

    private final Drawable logo;
    private long revealStart = System.currentTimeMillis();

    public SoltatorLogoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logo = ContextCompat.getDrawable(context, R.drawable.ic_logomark).mutate();
        setFrameRate(60);
    }

    public synchronized void resetLogo() {
        revealStart = System.currentTimeMillis();
        setFrameRate(60);
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
        float progress = Math.min((System.currentTimeMillis() - revealStart) / (float) REVEAL_MILLIS, 1f);
        // Ease out: fast at first, settling at full size.
        float eased = 1f - (1f - progress) * (1f - progress);
        int side = Math.round(Math.min(getWidth(), getHeight()) * 0.5f * eased);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        logo.setBounds(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
        logo.setAlpha(Math.round(255 * eased));
        logo.draw(canvas);
        if (progress >= 1f) {
            // The logo stands still now; one frame a second is enough.
            setFrameRate(1);
        }
    }
}
