package com.stripe.android.camera;

import android.content.DialogInterface;

import app.discover.SectionCallbacks;
import app.analytics.AnalyticsTracker;
import com.soltator.activities.SplashActivity;
import com.soltator.elbevik.activities.UpsellingActivity;

/**
 * Dialog button listener of the app (not a Stripe class); {@code kind} picks the action and
 * {@code target} must be of the type that branch casts to.
 */
public final class e_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2:
                // The user keeps the current account: the splash goes on to the main screens.
                dialog.dismiss();
                ((SplashActivity) target).launchMainActivities();
                break;
            case 3: {
                // Leave the cart: the upsell screen closes and the choice is recorded.
                UpsellingActivity activity = (UpsellingActivity) target;
                activity.supportFinishAfterTransition();
                activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Leave");
                break;
            }
            case 4:
                // Keep the account: the dialog's dismiss listener closes the activity.
                dialog.dismiss();
                break;
            case 5:
                // Continue past the taste-filter warning: the taste filters are cleared.
                ((SectionCallbacks) target).clearTasteFilters();
                break;
            default:
                throw new IllegalStateException("Unknown dialog action " + kind);
        }
    }
}
