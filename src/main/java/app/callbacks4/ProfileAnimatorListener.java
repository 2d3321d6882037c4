/*
 * Turns each frame of a ValueAnimator into a width for the profile onboarding progress bar. The
 * animated float is treated as a percentage of the width the constraints allow.
 */
package app.callbacks4;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.fragments.ProfileHostFragment;

public final class ProfileAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ProfileHostFragment fragment;

    public final ValueAnimator animator;

    public ProfileAnimatorListener(ProfileHostFragment profileHostFragment, ValueAnimator valueAnimator) {
        this.fragment = profileHostFragment;
        this.animator = valueAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ProfileHostFragment profileHostFragment = this.fragment;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) profileHostFragment.onboardingProgressBar.getLayoutParams();
        // The animated value is a percent, so dividing by 100 gives the fraction
        // matchConstraintPercentWidth expects: 40 becomes 0.4. The requestLayout call is needed
        // for the changed params to take effect.
        layoutParams.matchConstraintPercentWidth = ((Float) this.animator.getAnimatedValue()).floatValue() / 100.0f;
        profileHostFragment.onboardingProgressBar.requestLayout();
    }
}
