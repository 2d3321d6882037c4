/*
 * Receives Prebid interstitial events for one decision response and mirrors them onto the shared
 * InterstitialAdManager. It stores the delivered ad unit and the impression URL, reports shown and
 * click events through the manager's callback, and marks the activity's interstitial as dismissed
 * on close. On close or failure it clears the manager's unit, impression URL and showing flag.
 * After a failure it asks the manager to load an AdMob interstitial for the decision's external ad
 * unit.
 */
package com.soltator.helpers

import android.content.Context
import app.analytics.AnalyticsTracker
import app.callbacks2.InterstitialAdCallback
import com.soltator.jsonModels.DecisionResponse
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener

class InterstitialAdListener(
    val context: Context, 
    val owner: InterstitialAdManager, 
    val response: DecisionResponse
) : InterstitialAdUnitListener {

    override fun c(interstitialAdUnit: InterstitialAdUnit?) {
        // A null unit leaves the manager untouched, so any earlier unit and URL stay in place.
        if (interstitialAdUnit != null) {
            owner.interstitialAdUnit = interstitialAdUnit
            // The URL comes from the decision this listener was built for, not from the unit.
            owner.impressionUrl = response.impressionUrl
        }
    }

    override fun a() {
        val callback = owner.callback
        // With no callback the event is dropped, and a callback of any other AdCallback type makes
        // the cast throw.
        if (callback != null) {
            val params = owner.getTrackingParams()
            (callback as InterstitialAdCallback).onAdShown(params)
        }
    }

    override fun onAdClicked() {
        val callback = owner.callback
        if (callback != null) {
            val params = owner.getTrackingParams()
            (callback as InterstitialAdCallback).activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.AD_SCREEN_ACTION, *params)
        }
    }

    override fun onAdClosed() {
        owner.interstitialAdUnit = null
        owner.impressionUrl = null
        val callback = owner.callback
        if (callback != null) {
            owner.getTrackingParams()
            (callback as InterstitialAdCallback).activity.interstitialState.wasDismissed = true
        }
        // Reset even without a callback, so the manager can show another ad.
        owner.isShowing = false
    }

    override fun b(adException: AdException?) {
        adException?.message
        owner.interstitialAdUnit = null
        owner.impressionUrl = null
        val callback = owner.callback
        if (callback != null) {
            (callback as InterstitialAdCallback).onAdFailedToShow(adException?.message ?: "")
        }
        owner.isShowing = false
        
        // Fall back to AdMob when the decision names an ad unit
        val external = response.external
        if (external != null) {
            val adUnitId = external.adUnitId
            adUnitId?.let {
                // Passing a null request makes loadAd build one itself, with the Amazon slot when
                // the decision has one.
                owner.loadAd(context, it, response, null)
            }
        }
    }
}
