package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.slider.RangeSlider;

import java.util.Collections;
import java.util.Map;

/**
 * A range slider over a taste structure (1 to 5) with the distribution of the wines drawn as
 * bars behind it. The slider itself runs from 0 to 100; normalizeValue and inverseNormalizeValue
 * convert between its units and the 1 to 5 scale of the filters.
 */
public class StructureGraphRangeSlider extends RangeSlider {

    private static final float SLIDER_MAX = 100f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Map<Float, Integer> graphData = Collections.emptyMap();

    public StructureGraphRangeSlider(Context context) {
        this(context, null);
    }

    public StructureGraphRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setValueFrom(0f);
        setValueTo(SLIDER_MAX);
        setStepSize(1f);
        barPaint.setColor(ContextCompat.getColor(context, R.color.glass_light));
    }

    /** Slider units (0 to 100) to the filter scale (1 to 5). */
    public static float normalizeValue(int sliderValue) {
        return 1f + 4f * sliderValue / SLIDER_MAX;
    }

    /** The filter scale (1 to 5) to slider units (0 to 100). */
    public static float inverseNormalizeValue(float value) {
        return Math.max(0f, Math.min(SLIDER_MAX, (value - 1f) / 4f * SLIDER_MAX));
    }

    /** How many wines sit at each value of the 1 to 5 scale. */
    public void setGraphData(Map<Float, Integer> data) {
        graphData = data != null ? data : Collections.<Float, Integer>emptyMap();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int max = 0;
        for (Integer count : graphData.values()) {
            if (count != null) {
                max = Math.max(max, count);
            }
        }
        if (max > 0) {
            float left = getTrackSidePadding();
            float width = getWidth() - 2f * left;
            float bottom = getHeight() / 2f;
            float graphHeight = bottom - getPaddingTop();
            float barWidth = Math.max(width / Math.max(graphData.size(), 1) * 0.6f, 2f);
            for (Map.Entry<Float, Integer> entry : graphData.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                float x = left + width * inverseNormalizeValue(entry.getKey()) / SLIDER_MAX;
                float height = graphHeight * entry.getValue() / max;
                canvas.drawRect(x - barWidth / 2f, bottom - height, x + barWidth / 2f, bottom, barPaint);
            }
        }
        super.onDraw(canvas);
    }
}
