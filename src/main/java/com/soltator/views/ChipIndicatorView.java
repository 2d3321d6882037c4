package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The marker under the selected chip of a chip row: moveTo slides it under a chip and takes the
 * chip's width, expand grows it in from nothing.
 */
public class ChipIndicatorView extends View {

    public ChipIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void moveTo(View chip) {
        if (chip == null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.width != chip.getWidth()) {
            params.width = chip.getWidth();
            setLayoutParams(params);
        }
        animate().translationX(chip.getX()).setDuration(200).start();
    }

    public void expand() {
        setPivotX(0f);
        setScaleX(0f);
        setVisibility(VISIBLE);
        animate().scaleX(1f).setDuration(300).start();
    }
}
