/*
 * Deferred task that either shows and animates a profile onboarding percentage or passes a number
 * on to a B7 fragment, chosen by the kind given at construction. For kind 0 it writes the percent
 * text, then starts a one-second decelerating animator whose frames ProfileAnimatorListener
 * applies to the progress bar.
 */
package app.callbacks4;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.soltator.fragments.ProfileHostFragment;

import io.didomi.sdk.B7;

import soltator.web.app.R;

public final class ProfileProgressRunnable implements Runnable {

    public final int value;
    public final Fragment fragment;
    public final int kind;

    public ProfileProgressRunnable(Fragment fragment, int i11, int i12) {
        this.kind = i12;
        this.fragment = fragment;
        value = i11;
    }

    // kind 0 animates the profile onboarding progress, any other kind forwards the value to the consent SDK
    @Override
    public final void run() {
        int i12 = this.value;
        Fragment obj = this.fragment;
        switch (this.kind) {
            case 0:
                ProfileHostFragment profileHostFragment = (ProfileHostFragment) obj;
                profileHostFragment.onboardingPercent.setText(profileHostFragment.getString(R.string.profile_onboarding_percent_complete, new Object[]{Integer.valueOf(i12)}));
                // ProfileAnimatorListener casts the bar's layout params to
                // ConstraintLayout.LayoutParams, so the animation starts only when that cast will
                // hold; otherwise only the text changes.
                if (profileHostFragment.onboardingProgressBar.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    // Given value 60, the animator runs toward 60 over 1000 ms, and the listener
                    // reads this same animator on each frame.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{(float) i12});
                    ofFloat.setDuration(1000);
                    ofFloat.setInterpolator(new DecelerateInterpolator());
                    ofFloat.addUpdateListener(new ProfileAnimatorListener(profileHostFragment, ofFloat));
                    ofFloat.start();
                    return;
                }
                return;
            default:
                // Any kind other than 0 requires the fragment to be a B7, or this cast throws.
                B7.c.b((B7) obj, i12);
                return;
        }
    }
}
