/*
 * Runnable that does one of two deferred jobs chosen by action: it logs a PROFILE_ONBOARDING_SHOW
 * event for the card at position arg on a ProfileOnboardingActivity, or passes arg to Z7.f.b. The
 * target is held as Object, so the action must match its real type or the cast in run throws
 * ClassCastException.
 */
package app.callbacks2;

import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.helpers.OnboardingHelper;

import app.analytics.AnalyticsTracker;
import app.feed2.OnboardingPagerAdapter;

import io.didomi.sdk.Z7;

public final class OnboardingTrackingRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final int arg;

    /**
     * Arguments arrive as (arg, action, target), unlike the field order, so swapping the two ints
     * picks the other branch.
     */
    public OnboardingTrackingRunnable(int arg, int action, Object target) {
        this.action = action;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Action 0 tracks the shown onboarding card; any other action forwards to the consent SDK
        switch (this.action) {
            case 0:
                ProfileOnboardingActivity profileOnboardingActivity = (ProfileOnboardingActivity) this.target;
                OnboardingPagerAdapter onboardingPagerAdapter = profileOnboardingActivity.pagerAdapter;
                OnboardingHelper.OnboardingType onboardingType = profileOnboardingActivity.onboardingType;
                OnboardingHelper.CardType onboardingCard = onboardingPagerAdapter.getCard(onboardingType, this.arg);
                // Type is the label plus " expanded", so a label Basic gives "Basic expanded", or
                // an empty string when onboardingType is null; Status comes from the card.
                profileOnboardingActivity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_SHOW, "Type", profileOnboardingActivity.onboardingType != null ? profileOnboardingActivity.onboardingType.label + " expanded" : "", "Card", OnboardingHelper.cardName(onboardingCard), "Status", OnboardingHelper.isCompleted(onboardingCard) ? "Completed" : "Uncompleted");
                return;
            default:
                Z7.f.b((Z7) this.target, this.arg);
                return;
        }
    }
}
