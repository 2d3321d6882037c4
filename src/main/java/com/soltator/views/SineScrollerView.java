/*
 * Draws the text one letter at a time, moving it left at a speed set by the time since setText and
 * lifting each letter along a sine wave. onDraw derives every position from the clock rather than
 * from stored state, and it asks for the next frame itself, so the animation keeps running while
 * the text is non-empty.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A text that scrolls from right to left with each letter riding a sine wave, looping forever.
 */
public class SineScrollerView extends View {

    private static final float PIXELS_PER_MILLI = 0.12f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text = "";
    private long start = System.currentTimeMillis();

    public SineScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setTextSize(24 * density);
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        // Restarting the clock puts new text back at the right edge.
        start = System.currentTimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        float textWidth = paint.measureText(text);
        // One cycle runs from entering at the right edge to leaving fully at the left. For
        // example, width 1000 and text 500 give a loop of 1500, and at density 1 after 5000 ms the
        // offset is 600, so the text starts at x 400.
        float loop = textWidth + getWidth();
        float offset = ((now - start) * PIXELS_PER_MILLI * density) % loop;
        float x = getWidth() - offset;
        float baseline = getHeight() / 2f;
        float amplitude = Math.min(getHeight() / 4f, 20 * density);
        for (int i = 0; i < text.length(); i++) {
            String letter = String.valueOf(text.charAt(i));
            float letterWidth = paint.measureText(letter);
            if (x + letterWidth >= 0 && x <= getWidth()) {
                float y = baseline + (float) Math.sin((x / getWidth()) * Math.PI * 2 + now / 300.0) * amplitude;
                canvas.drawText(letter, x, y, paint);
            }
            x += letterWidth;
        }
        // The early return on empty text skips this, so the redraw loop stops until setText is
        // called again.
        postInvalidateOnAnimation();
    }
}
