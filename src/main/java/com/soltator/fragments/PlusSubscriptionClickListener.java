/*
 * Opens the Plus subscription management screen from the profile list. When a subscription is
 * known, it first logs an analytics event with that subscription's plan id and status.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;

import com.soltator.checkout.activities.PlusSubscriptionManagementActivity;
import com.soltator.jsonModels.PlusSubscription;

import app.di2.DebouncedClickListener;

public final class PlusSubscriptionClickListener extends DebouncedClickListener {

    public final ProfileAdapter host;
    public final PlusSubscription subscription;

    public PlusSubscriptionClickListener(ProfileAdapter host, PlusSubscription subscription) {
        this.host = host;
        this.subscription = subscription;
    }

    @Override
    public final void onSingleClick(View v) {
        final ProfileAdapter host = this.host;
        final PlusSubscription subscription = this.subscription;

        // The screen opens even when there is no subscription; only the event is skipped, because
        // it needs the plan id and status.
        if (subscription != null) {
            host.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.PLUS_SUBSCRIPTION_MANAGEMENT_SHOW,
                    "Plus plan id", subscription.getPlanId(),
                    "state", subscription.getStatus()
            );
        }

        // The screen is started through the adapter's fragment, using that fragment's context.
        host.fragment.startActivity(
                new Intent(host.fragment.getContext(), PlusSubscriptionManagementActivity.class)
        );
    }
}
