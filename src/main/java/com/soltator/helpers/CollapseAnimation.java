package com.soltator.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {
    public final View view;
    public final int initialHeight;

    public CollapseAnimation(View view2, int i) {
        this.view = view2;
        this.initialHeight = i;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // At the end the view is hidden and its height is left at the last value.
        // Until then the height shrinks linearly: 200 at 0.25 gives 150.
        if (interpolatedTime == 1.0f) {
            this.view.setVisibility(View.GONE);
            return;
        }
        this.view.getLayoutParams().height = this.initialHeight - ((int) (((float) this.initialHeight) * interpolatedTime));
        this.view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
