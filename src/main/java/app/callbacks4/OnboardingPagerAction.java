/*
 * Contract for code that needs a ProfileOnboardingPagerFragment handed to it.
 */
package app.callbacks4;

import com.soltator.fragments.ProfileOnboardingPagerFragment;

public interface OnboardingPagerAction
{
    void attachOnboarding(ProfileOnboardingPagerFragment onboardingPagerFragment);
}
