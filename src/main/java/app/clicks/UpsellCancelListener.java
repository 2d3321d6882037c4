/*
 * When the upsell warning dialog is cancelled, closes the upselling activity and logs a Leave
 * action for the warning dialog band through the activity's tracker.
 */
package app.clicks;

import android.content.DialogInterface;

import app.analytics.AnalyticsTracker;

import com.soltator.elbevik.activities.UpsellingActivity;

public final class UpsellCancelListener implements DialogInterface.OnCancelListener {
    public final UpsellingActivity activity;

    public UpsellCancelListener(UpsellingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.supportFinishAfterTransition();
        activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Leave");
    }
}
