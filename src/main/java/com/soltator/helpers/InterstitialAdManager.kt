/*
 * Holds interstitial state shared by several ad sources. A decision response can become a story
 * item in adItems, an AdMob interstitial can be loaded into interstitialAd, and
 * InterstitialAdListener stores a Prebid unit in interstitialAdUnit. impressionUrl follows
 * whichever ad became current last: it is set on a successful load or applied decision and cleared
 * on load failure or close. getTrackingParams supplies the key/value pairs the listener sends with
 * shown and click events.
 */
package com.soltator.helpers

import android.content.Context
import app.api.KeyValueStore
import app.callbacks5.AdCallback
import app.wine.DomainItem
import app.wine.ImageItem
import app.wine.ImageStoryViewItem
import app.wine.VideoStoryViewItem
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.soltator.jsonModels.DecisionRequestBody
import com.soltator.jsonModels.DecisionResponse
import com.soltator.retrofit.SoltatorGoRestInterface
import java.io.Serializable
import org.prebid.mobile.api.rendering.InterstitialAdUnit

class InterstitialAdManager(val kvs: KeyValueStore, 
    val analysis: AnalysisLogger,
    val billing: PremiumBillingManager,
    val api: SoltatorGoRestInterface
) {
    /**
     * Sent as the "From" value in every tracking event.
     */
    val label: String = "Decision api"
    val tag: String = this.javaClass.name
    var adItems: ArrayList<DomainItem>? = null
    var interstitialAd: InterstitialAd? = null
    /**
     * InterstitialAdListener sets this back to false when an ad closes or fails to show.
     */
    var isShowing: Boolean = false
    /** Run once the shown ad is dismissed; dropped when the ad is closed another way. */
    var pendingAction: Runnable? = null
    var isDismissed: Boolean = false
    /** Set when the sponsored wineries behind the interstitials are due to be fetched again. */
    var pendingSponsoredWineriesFetch: Boolean = false
    /**
     * Set by InterstitialAdListener when Prebid delivers a unit; cleared on close or failure.
     */
    var interstitialAdUnit: InterstitialAdUnit? = null
    var videoAd: kotlinx.coroutines.Job? = null
    /**
     * InterstitialAdListener casts this to InterstitialAdCallback before every use.
     */
    var callback: AdCallback? = null
    /**
     * Reported as an empty string when null.
     */
    var source: String? = null
    var initStatus: InitializationStatus? = null
    val placements: List<String> = listOf(
        "Universal-Link", "Deep-Link", "Market",
        "Wine-Explorer", "Market-Today-Super-Card",
        "Explore-Results-Activity", "Vintage-Comparison",
        "Order History", "My-Wines-Rated", "Single Cart",
        "Market-Recommended-For-You-ML", "Market-Computational-Top-List",
        "alternative-wine-recommendation", "WE - Merchant", "Market-Taste-Preference",
        "Cart-Upselling", "Cart-Overview", "Profile-Latest",
        "Market-Deals", "Similar-Wines-Wine-Page", "Wine Page - Buy",
        "Market-Bestsellers", "Market-Found-By-Soltator-Price-Agent", "mixed-case",
        "Wine Page - Recommended vintages", "Market-Worth-Tasting-Again", "Market-From-Your-Wishlist",
        "Profile", "All Buying Options", "Profile-Recent-Scans",
        "Wine Page - Similar wines"
    )
    var loaded: Boolean = false
    var enabled: Boolean = true
    /**
     * Impression URL of the ad that is current now, taken from the decision that produced it.
     */
    var impressionUrl: String? = null

    /**
     * Forwards to the static companion form, which takes the manager as an explicit argument.
     */
    fun applyDecision(dr: DecisionResponse) = applyDecision(this, dr)

    companion object {
        /** Turns an interstitial decision into a story item (video, banner or image) and keeps it. */
        @JvmStatic
        fun applyDecision(self: InterstitialAdManager, dr: DecisionResponse) {
            // Any other decision type, or a missing interstitial block, leaves every field
            // unchanged.
            if (DecisionRequestBody.Companion.Type.INTERSTITIAL.value == dr.type && dr.interstitial != null) {
                val dri: DecisionResponse.Interstitial? = dr.interstitial
                var domain: DomainItem? = null
                // Checked in the order video, banner, image, so a response carrying both a video
                // and an image yields only the video item.
                if (dri?.video != null) {
                    val video: DecisionResponse.Video? = dri.video
                    domain = VideoStoryViewItem(
                        video?.videoUrl,
                        video?.isFullscreen == true,
                        null, video?.buttonText,
                        dr.clickUrl
                    )
                    domain.title = video?.partnerName
                } else if (dri?.banner != null) {
                    val banner: DecisionResponse.Banner? = dri.banner
                    domain = ImageStoryViewItem(
                        banner?.headline,
                        banner?.buttonText,
                        banner?.teaser,
                        banner?.imageUrl,
                        dr.clickUrl
                    )
                    domain.title = banner?.partnerName
                } else if (dri?.image != null) {
                    val image: DecisionResponse.Image? = dri.image
                    domain = ImageItem(
                        image?.imageUrl,
                        image?.buttonText,
                        dr.clickUrl
                    )
                    domain.title = image?.partnerName
                }
                // When none of the three formats is present, the previous adItems and
                // impressionUrl are kept.
                if (domain != null) {
                    self.impressionUrl = dr.impressionUrl
                    // The list is replaced rather than appended to, so it holds exactly the one
                    // new item afterwards.
                    self.adItems = ArrayList<DomainItem>()
                    self.adItems?.add(domain)
                }
            }
        }
    }

    /** Loads an AdMob interstitial; without a request, one is built with the Amazon slot if the decision has it. */
    fun loadAd(
        context: Context,
        adUnitId: String,
        dr: DecisionResponse,
        adRequest: AdRequest?
    ) {
        // Read before the asynchronous load, so onAdLoaded stores this decision's URL even if
        // another load starts meanwhile.
        val impressionUrl = dr.impressionUrl
        // A request from the caller is used as it is, and the Amazon slot is only added to a
        // request built here.
        val adRequest2: AdRequest = adRequest ?: run {
            val slotId = dr.external?.amazonSlotId
            // A null or empty slot id gives a plain request with no network extras.
            if (!slotId.isNullOrEmpty()) {
                AdRequest.Builder()
                    .addNetworkExtrasBundle(
                        APSAdMobCustomEvent::class.java,
                        DTBAdUtil.createAdMobInterstitialRequestBundle(slotId)
                    )
                    .build()
            } else {
                AdRequest.Builder().build()
            }
        }
        InterstitialAd.load(context, adUnitId, adRequest2, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                tag.toString() + loadAdError
                // Drops any ad loaded earlier, so a failed reload never leaves a stale ad paired
                // with a cleared URL.
                interstitialAd = null
                this@InterstitialAdManager.impressionUrl = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                this@InterstitialAdManager.interstitialAd = interstitialAd
                this@InterstitialAdManager.impressionUrl = impressionUrl
                // Full-screen events of this ad go to a forwarder bound to this manager.
                interstitialAd.setFullScreenContentCallback(InterstitialAdCallbackForwarder(this@InterstitialAdManager))
            }
        })
    }

    /**
     * Alternating keys and values, eight entries in all, for spreading into a vararg trackEvent
     * call. With source null the pair becomes "Source", "".
     */
    fun getTrackingParams(): Array<Serializable> {
        return arrayOf(
            "Placement", DecisionRequestBody.Companion.Type.INTERSTITIAL.value,
            "Source", source ?: "",
            "Ad format", "Interstitial",
            "From", label
            )
    }
}
