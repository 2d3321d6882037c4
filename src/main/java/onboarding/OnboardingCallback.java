/*
 * Calls the given activity's inject() whenever its context-available callback fires, so that
 * injection happens as soon as a context exists.
 */
package onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.presentation.premium.contextualOnboarding.Hilt_PremiumContextualOnboardingActivity;

public final class OnboardingCallback implements OnContextAvailableListener {
    public final Hilt_PremiumContextualOnboardingActivity activity;

    public OnboardingCallback(Hilt_PremiumContextualOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
