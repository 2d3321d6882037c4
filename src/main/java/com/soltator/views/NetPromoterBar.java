/*
 * Draws a horizontal line with a tick at each of numSegments + 1 evenly spaced x positions,
 * centred on y, and snaps a thumb to the nearest of those ticks. Only the thumb's getX is read,
 * and the resulting tick index is clamped to the ends of the bar, so a thumb dragged past either
 * end still maps to the first or the last tick.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * The horizontal line of a net promoter scale with evenly spaced ticks; thumbs snap to the
 * nearest tick.
 */
public class NetPromoterBar {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float leftX;
    private final float rightX;
    private final float y;
    private final int numSegments;
    private final float tickDistance;
    private final float tickHalfHeight;

    public NetPromoterBar(Context context, float x, float y, float length, int tickCount, float tickHeightDP, float barWeight, int barColor) {
        this.leftX = x;
        this.rightX = x + length;
        this.y = y;
        // Kept at one or more so tickDistance never divides by zero; a tickCount of 0 or 1 still
        // draws ticks at both ends.
        this.numSegments = Math.max(tickCount - 1, 1);
        this.tickDistance = length / numSegments;
        // The tick height arrives in dp and is converted to pixels; half of it is kept so each
        // tick reaches the same distance above and below the line.
        this.tickHalfHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tickHeightDP, context.getResources().getDisplayMetrics()) / 2f;
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(barWeight);
    }

    public float getLeftX() {
        return leftX;
    }

    public float getRightX() {
        return rightX;
    }

    public int getNearestTickIndex(NetPromoterThumb thumb) {
        // Rounds to the closest tick. For example, with leftX 100, length 400 and 5 ticks,
        // tickDistance is 100; a thumb at 260 gives 1.6, which rounds to index 2.
        int index = Math.round((thumb.getX() - leftX) / tickDistance);
        // A thumb left of the bar gives a negative index, which becomes 0; a thumb past the right
        // end gives more than numSegments, which becomes numSegments.
        return Math.max(0, Math.min(numSegments, index));
    }

    public float getNearestTickCoordinate(NetPromoterThumb thumb) {
        return leftX + getNearestTickIndex(thumb) * tickDistance;
    }

    public void draw(Canvas canvas) {
        canvas.drawLine(leftX, y, rightX, y, barPaint);
        // The loop runs to numSegments inclusive, so both ends get a tick: numSegments + 1 ticks
        // in all.
        for (int i = 0; i <= numSegments; i++) {
            float x = leftX + i * tickDistance;
            canvas.drawLine(x, y - tickHalfHeight, x, y + tickHalfHeight, barPaint);
        }
    }
}
