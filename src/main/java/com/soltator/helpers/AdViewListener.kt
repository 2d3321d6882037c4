/*
 * Reports the load outcome of one AdView for one decision. The result is recorded as true or false
 * in adManager.adViews, keyed by the view. The DecisionListener then hears onAdLoaded or
 * onAdEmpty, and clicks go to reportClick.
 */
package com.soltator.helpers

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.soltator.jsonModels.DecisionResponse

class AdViewListener(
    private val adManager: DecisionAdHelper,
    private val decision: DecisionResponse,
    private val adView: AdView,
    private val callback: DecisionAdHelper.DecisionListener

) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // The map write happens under the adManager lock, but the callback runs after the lock is
        // released.
        synchronized(adManager) {
            adManager.adViews[adView] = false
        }
        callback.onAdEmpty(decision)
    }

    override fun onAdLoaded() {
        synchronized(adManager) {
            adManager.adViews[adView] = true
        }

        callback.onAdLoaded(decision)
    }

    override fun onAdClosed() {
        // noop
    }

    override fun onAdClicked() {
        adManager.reportClick(decision)
    }

    override fun onAdImpression() {
        // noop
    }

    override fun onAdOpened() {
        // noop
    }
}
