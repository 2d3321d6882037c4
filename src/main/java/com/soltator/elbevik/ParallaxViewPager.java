package com.soltator.elbevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager with a picture behind its pages that moves slower than the pages do, so the pages seem
 * to slide over it.
 */
public class ParallaxViewPager extends ViewPager {

    /** How far the picture moves for a page's width of scrolling, as a share of that width. */
    private static final float PARALLAX_FACTOR = 0.3f;

    private Bitmap parallax;
    private final Rect source = new Rect();
    private final Rect target = new Rect();

    public ParallaxViewPager(Context context) {
        super(context);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture behind the pages; null removes it. */
    public void setParallax(Bitmap bitmap) {
        parallax = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (parallax != null && getWidth() > 0 && getHeight() > 0) {
            // The picture is scaled to the pager's height and shifted with the scroll position.
            float scale = (float) getHeight() / parallax.getHeight();
            int visibleWidth = Math.min(parallax.getWidth(), Math.round(getWidth() / scale));
            int maxOffset = parallax.getWidth() - visibleWidth;
            int offset = Math.min(maxOffset, Math.max(0, Math.round(getScrollX() * PARALLAX_FACTOR / scale)));
            source.set(offset, 0, offset + visibleWidth, parallax.getHeight());
            target.set(getScrollX(), 0, getScrollX() + getWidth(), getHeight());
            canvas.drawBitmap(parallax, source, target, null);
        }
        super.onDraw(canvas);
    }
}
