/*
 * Single-method callback that hands a PremiumContextualOnboardingActivity to whoever implements
 * it.
 */
package onboarding;

import com.soltator.presentation.premium.contextualOnboarding.PremiumContextualOnboardingActivity;

public interface OnboardingListener {
    void onOnboardingReady(PremiumContextualOnboardingActivity onboarding);
}
