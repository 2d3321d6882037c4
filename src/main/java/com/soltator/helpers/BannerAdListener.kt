/*
 * Reports the load outcome of a BannerView for one decision by keeping its flag in
 * adManager.bannerViews and notifying the DecisionListener; clicks go to reportClick.
 */
package com.soltator.helpers

import com.soltator.jsonModels.DecisionResponse
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.listeners.BannerViewListener

class BannerAdListener(
    private val adManager: DecisionAdHelper,
    private val decision: DecisionResponse,
    private val callback: DecisionAdHelper.DecisionListener) : BannerViewListener {

    override fun a() {
    }

    override fun b(view: BannerView?) {
        // A null view is ignored, so neither the flag nor the callback is touched.
        view?.let { bannerView ->
            synchronized(adManager) {
                adManager.bannerViews[bannerView] = true
            }

            callback.onAdLoaded(decision)
        }

    }

    override fun c(view: BannerView?, error: AdException?) {
        view?.let { bannerView ->
            synchronized(adManager) {
                adManager.bannerViews[bannerView] = false
            }
            callback.onAdEmpty(decision)
            // The order is fixed: the listener hears onAdEmpty, the decision is cleared under the
            // lock, and only then is getAdView asked for a view to pass to showAdView. A null
            // result shows nothing.
            synchronized(adManager) {
                adManager.clearDecision(decision)
            }
            adManager.getAdView(decision)?.let { adView ->
                adManager.showAdView(adView, decision)
            }
        }
    }

    override fun onAdClosed() {
    }

    override fun onAdClicked() {
        adManager.reportClick(decision)
    }
}
