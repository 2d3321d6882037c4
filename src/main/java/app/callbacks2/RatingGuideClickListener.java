/*
 * Handles taps on two home-screen elements, chosen by mode. Mode 0 dismisses the flurp banner,
 * schedules follow-up work on the activity's handler and logs the action with its campaign id. Any
 * other mode logs that the rating guide was used and fades that guide out.
 */
package app.callbacks2;

import android.view.View;

import com.android.billingclient.api.h_2;
import com.soltator.activities.HomeActivity3;
import app.analytics.AnalyticsTracker;
import handlers.WeakHandler;
import app.runnables.SwitchRunnable;

public final class RatingGuideClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeActivity3 activity;

    public RatingGuideClickListener(HomeActivity3 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        HomeActivity3 activity = this.activity;

        switch (mode) {
            case 0:
                activity.binding.flurpView.hide(true);
                SwitchRunnable switchRunnable = new SwitchRunnable(activity, 16);
                WeakHandler handler = activity.handler;
                // The two delays of 201 and 202 ms let the hide start first and keep the two tasks
                // in that order.
                handler.postDelayed(switchRunnable, 201L);
                handler.postDelayed(new ActivityRunnable2(activity, true), 202);

                AnalyticsTracker tracker = activity.analyticsTracker;

                String action = "baby_flurp";
                // The campaign id is read from the activity's current flurp campaign config, so
                // that config must be set before this listener fires.
                tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_MERCHANDIZING_FLURP_ACTION, "action", action, "campaign_id", activity.flurpCampaign.config.campaignId);
                return;
            default:
                activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.REMINDERS_GUIDE_ACTIVATED, "Guide", "Avr rating explainer");
                h_2.d(activity.preferences, "rating_guide_dismissed", true);
                // Only the alpha is animated to 0. The view's visibility is not changed here.
                activity.binding.ratingGuideView.animate().alpha(0.0F).start();
                return;
        }
    }
}
