/*
 * Relays the full-screen events of a Google Mobile Ads interstitial to an InterstitialAdManager
 * and to whatever callback it holds at that moment. A dismissal or a failed show clears the
 * manager's ad and impression URL and then resets isShowing. A click is tracked as an ad screen
 * action through the callback's activity. A successful show hands the manager's tracking params to
 * the callback.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.util.Log
import app.callbacks2.InterstitialAdCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Forwards Google Ads [FullScreenContentCallback] events to the [InterstitialAdCallback] held
 * inside [InterstitialAdManager].
 */
class InterstitialAdCallbackForwarder(val manager: InterstitialAdManager) : FullScreenContentCallback() {

    override fun onAdClicked() {
        // The held callback is cast to InterstitialAdCallback to reach its activity, so any other
        // callback type here throws ClassCastException.
        manager.callback?.let { callback ->
            (callback as InterstitialAdCallback).activity.tracker.trackEvent(
                AnalyticsEvent.AD_SCREEN_ACTION,
                *manager.getTrackingParams()
            )
        }
    }

    override fun onAdDismissedFullScreenContent() {
        manager.interstitialAd = null
        manager.impressionUrl = null
        manager.callback?.let { callback ->
            manager.getTrackingParams()
            (callback as InterstitialAdCallback).activity.interstitialState.wasDismissed = true
        }
        manager.isShowing = false
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e(manager.tag, "Ad failed to show fullscreen content.")
        manager.interstitialAd = null
        manager.impressionUrl = null
        manager.callback?.onAdFailedToShow(adError.message)
        manager.isShowing = false
    }

    override fun onAdImpression() {
        manager.callback
    }

    override fun onAdShowedFullScreenContent() {
        manager.callback?.onAdShown(manager.getTrackingParams())
    }
}
