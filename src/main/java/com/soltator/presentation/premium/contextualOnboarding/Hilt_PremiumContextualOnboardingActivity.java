package com.soltator.presentation.premium.contextualOnboarding;

import onboarding.OnboardingCallback;
import onboarding.OnboardingListener;

/**
 * Runs the component injection of PremiumContextualOnboardingActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_PremiumContextualOnboardingActivity extends PremiumContextualOnboardingActivityImpl {
    public boolean injected = false;

    public Hilt_PremiumContextualOnboardingActivity() {
        addOnContextAvailableListener(new OnboardingCallback(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((OnboardingListener) generatedComponent()).onOnboardingReady((PremiumContextualOnboardingActivity) this);
        }
    }
}
