package com.google.android.material.textfield;

import android.animation.ValueAnimator;
import android.view.View;

import com.soltator.wine_adventure.activities.FlurpActivity;

/** Animation step listener of the app's screens (not a text field class); kind selects the screen. */
public final class b_2 implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 2: {
                // The scroll view's height follows the animated value as it shrinks to 0.
                View scrollView = ((FlurpActivity) target).binding.scrollView;
                scrollView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                scrollView.requestLayout();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown animation kind " + kind);
        }
    }
}
