package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import io.apptik.widget.MultiSlider;

/**
 * A two-thumb slider over a taste structure. It runs from 0 to 100; normalizeValue converts its
 * values to the 1 to 5 scale of the filters.
 */
public class StructureGraphMultiSlider extends MultiSlider {

    public StructureGraphMultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static float normalizeValue(int sliderValue) {
        return StructureGraphRangeSlider.normalizeValue(sliderValue);
    }
}
