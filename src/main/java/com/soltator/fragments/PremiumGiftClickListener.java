/*
 * A tap on the premium gift banner in the profile list is recorded as an analytics event, then the
 * gift page opens through the adapter's URL helper.
 */
package com.soltator.fragments;

import android.view.View;

import app.analytics.AnalyticsTracker;

import app.di2.DebouncedClickListener;

public final class PremiumGiftClickListener extends DebouncedClickListener {
    public final ProfileAdapter host;

    public PremiumGiftClickListener(ProfileAdapter host) {
        this.host = host;
    }

    @Override
    public final void onSingleClick(View v) {
        ProfileAdapter host = this.host;
        host.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.PREMIUM_GIFT_BANNER_ACTION);
        ProfileAdapter.openUrl(host.fragment.getContext(), "https://www.winestore.example/premium/gift");
    }
}
