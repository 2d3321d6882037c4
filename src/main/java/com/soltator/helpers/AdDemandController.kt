package com.soltator.helpers

import android.content.Context
import android.util.Log
import app.api.AnalyticsTracker
import app.callbacks5.AdCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.io.Serializable

/**
 * Keeps one interstitial loaded for [adUnitId] and hands its lifecycle to [InterstitialCallback].
 * With no ad server in this build a load ends in "no fill", so [interstitialAd] stays null.
 */
class AdDemandController(val analysis: AnalyticsTracker, private val adUnitId: String?) {
    val tag = "AdDemandController"
    var callback: AdCallback? = null
    var interstitialAd: InterstitialAd? = null
    var isShowing = false
    private var adType: AdDemandCallback? = null

    /** The ad types whose last impression time is stored under their name. */
    enum class AdDemandCallback { INTERSTITIAL }

    fun trackingParams(): Array<Serializable> =
        arrayOf("Ad unit", adUnitId.orEmpty(), "Ad type", adType?.name.orEmpty())

    fun loadNext(context: Context) {
        requestAd(context, adUnitId, adType, null)
    }

    /** A null [adRequest] (demand fetch failed) still requests an ad, with a plain request. */
    fun requestAd(context: Context, adUnitId: String?, type: AdDemandCallback?, adRequest: AdRequest?) {
        if (adUnitId == null) return
        adType = type
        InterstitialAd.load(context, adUnitId, adRequest ?: AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    ad.fullScreenContentCallback = InterstitialCallback(this@AdDemandController, context, type)
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(tag, "Interstitial not loaded: " + error.message)
                    interstitialAd = null
                }
            })
    }
}
