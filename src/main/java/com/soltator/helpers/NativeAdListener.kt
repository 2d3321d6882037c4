/*
 * Handles AdMob native ad events for one decision. A failed load clears the decision's entry in
 * adManager.nativeViews under the manager's lock and then calls onAdFailed on the
 * DecisionListener. A click is reported as an analytics event chosen by placement.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.soltator.jsonModels.DecisionResponse

class NativeAdListener(
    private val adManager: DecisionAdHelper,
    private val decision: DecisionResponse,
    private val callback: DecisionAdHelper.DecisionListener) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        synchronized(adManager) {
            adManager.nativeViews[decision] = null
        }
        callback.onAdFailed(decision)
    }

    override fun onAdClicked() {
        adManager.apply {
            reportEvent(
                eventName = when (placement.ordinal) {
                    0 -> AnalyticsEvent.PDP_NATIVE_CLICK
                    1 -> AnalyticsEvent.FOR_YOU_NATIVE_CLICK
                    2 -> AnalyticsEvent.PROFILE_NATIVE_CLICK
                    3 -> AnalyticsEvent.SEARCH_NATIVE_CLICK
                    else -> throw NoWhenBranchMatchedException()
                },
                decision = decision,
                adSource = DecisionAdHelper.AdSource.ADMOB_NATIVE,
                null)
        }
    }
}
