package com.soltator.views;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

/**
 * Raises its text (a currency symbol next to a price) to the top of the line and draws it smaller,
 * without changing the line height.
 */
public class CustomSuperscriptSpan extends MetricAffectingSpan {

    private static final float SCALE = 0.7f;

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        shift(paint);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        shift(paint);
    }

    private static void shift(TextPaint paint) {
        float ascent = paint.ascent();
        paint.setTextSize(paint.getTextSize() * SCALE);
        // Moves the smaller text up so that its top lines up with the top of the full-size text.
        paint.baselineShift += (int) (ascent - paint.ascent());
    }
}
