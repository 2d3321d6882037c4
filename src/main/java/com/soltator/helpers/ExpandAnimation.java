/*
 * Animates a view open by growing its layout height linearly from 0 toward targetHeight, then
 * switching to wrap-content at the end.
 */
package com.soltator.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(View view2, int i) {
        this.view = view2;
        this.targetHeight = i;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // -2 is WRAP_CONTENT; before the end, for example, a target of 200 at 0.25 gives 50.
        this.view.getLayoutParams().height = interpolatedTime == 1.0f ? -2 : (int) (((float) this.targetHeight) * interpolatedTime);
        this.view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
