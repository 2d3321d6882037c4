/*
 * Answers the three actions of the guest-account banner in settings. Each logs an
 * App_Banner_Action event naming the chosen action. Positive then opens guest sign-up marked as
 * anonymous, cancel opens the screen explaining why to create an account, and negative only logs.
 */
package app.settings;

import android.content.Intent;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.callbacks5.ActionCallbacks;

import com.soltator.activities.GuestUserSiSuActivity;
import com.soltator.activities.WhyCreateAccountActivity;

public final class GuestBannerListener implements ActionCallbacks {

    public final SettingsFragment fragment;

    public GuestBannerListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        SettingsFragment fragment = this.fragment;

        fragment.analyticsTracker.trackEvent(AnalyticsEvent.App_Banner_Action, "Banner", "Guest account alert", "Action", "Create an account");
        Intent intent = new Intent(fragment.getActivity(), GuestUserSiSuActivity.class);
        // Marks the sign-up screen as started for an anonymous user.
        intent.putExtra("IS_ANONYMOUS_USER_SISU", true);
        fragment.startActivity(intent);
    }

    @Override
    public void onNegative() {
        SettingsFragment fragment = this.fragment;

        fragment.analyticsTracker.trackEvent(AnalyticsEvent.App_Banner_Action, "Banner", "Guest account alert", "Action", "Dismiss");
    }

    @Override
    public void onCancel() {
        SettingsFragment fragment = this.fragment;

        // onCancel is wired to the "Tell me more" label, not to a plain dismissal, so it navigates
        // as well as logging.
        fragment.analyticsTracker.trackEvent(AnalyticsEvent.App_Banner_Action, "Banner", "Guest account alert", "Action", "Tell me more");
        Intent intent = new Intent(fragment.getActivity(), WhyCreateAccountActivity.class);
        fragment.startActivity(intent);
    }

}
