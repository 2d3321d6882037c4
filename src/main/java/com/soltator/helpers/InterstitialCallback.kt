/*
 * Bridges the full-screen events of one interstitial back to the AdDemandController that showed
 * it. A failed show and a dismissal both drop the controller's ad reference, ask it to load the
 * next ad with the stored context, and only then clear isShowing. A dismissal also marks the
 * callback's activity as dismissed and stores a timestamp for this demand type. Shows and clicks
 * pass the controller's tracking params on.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.Context
import android.util.Log
import app.callbacks2.InterstitialAdCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import strings.StringUtils
import java.util.Date

/** Callback that bridges ad lifecycle events back to the owning [AdDemandController]. */
class InterstitialCallback(
    val controller: AdDemandController,
    val context: Context,
    val adType: AdDemandController.AdDemandCallback?
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        val renderer = controller.callback
        renderer?.onAdShown(controller.trackingParams())
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e(controller.tag, "Ad failed to show fullscreen content.")
        controller.interstitialAd = null

        controller.callback?.onAdFailedToShow(adError.message)
        controller.loadNext(context)
        controller.isShowing = false
    }

    override fun onAdDismissedFullScreenContent() {
        // Don't forget to set the ad reference to null.
        controller.interstitialAd = null
        val activeCallback = controller.callback
        if (activeCallback != null) {
            controller.trackingParams()
            (activeCallback as InterstitialAdCallback).activity.interstitialState.wasDismissed = true
        }

        controller.loadNext(context)
        // Stores the dismissal time in epoch milliseconds under a key built from
        // last_impression_timestamp and the demand callback's name, so each demand type keeps its
        // own time. With a null adType, nothing is stored.
        adType?.let { rawId ->
            val key = StringUtils.concat("last_impression_timestamp", rawId.name)
            controller.analysis.setPropertyObject(Date().time, key)
        }
        controller.isShowing = false
    }

    override fun onAdImpression() {
        controller.callback
    }

    override fun onAdClicked() {
        val activeCallback = controller.callback
        // Called when a click is recorded for an ad.
        if (activeCallback != null) {
            (activeCallback as InterstitialAdCallback).activity.tracker.trackEvent(
                AnalyticsEvent.AD_SCREEN_ACTION,
                *controller.trackingParams())
        }
    }
}
