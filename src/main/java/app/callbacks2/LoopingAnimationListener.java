/*
 * Chains animations on HomeActivity3 by starting its followUpAnimation when the watched animation
 * ends; start and repeat events do nothing.
 */
package app.callbacks2;

import android.view.animation.Animation;

import com.soltator.activities.HomeActivity3;

public final class LoopingAnimationListener implements Animation.AnimationListener {
    public final HomeActivity3 activity;

    public LoopingAnimationListener(HomeActivity3 homeActivity3) {
        this.activity = homeActivity3;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The field is read when the animation ends, so followUpAnimation must be set by then.
        this.activity.followUpAnimation.start();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
