package com.stripe.android.camera;

import android.content.DialogInterface;

import app.analytics.AnalyticsTracker;
import com.soltator.elbevik.activities.UpsellingActivity;

/**
 * Dialog button listener of the app (not a Stripe class); {@code kind} picks the action and
 * {@code target} must be of the type that branch casts to.
 */
public final class d_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                // Stay in the cart: only the dialog closes and the choice is recorded.
                dialog.dismiss();
                UpsellingActivity activity = (UpsellingActivity) target;
                activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Stay");
                break;
            }
            default:
                throw new IllegalStateException("Unknown dialog action " + kind);
        }
    }
}
