package com.soltator.helpers

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.callbacks2.GenericClickListener
import app.listeners.CallbackDispatcher
import app.listeners3.ClickDispatcher
import app.listeners3.ClickHandler
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import org.prebid.mobile.api.rendering.BannerView
import com.soltator.jsonModels.DecisionRequestBody
import com.soltator.jsonModels.DecisionResponse
import com.soltator.views.databinding.SoltatorAdContentBinding
import com.soltator.workers.UrlFireAndForgetWorker
import com.squareup.picasso.Picasso
import java.io.Serializable

/**
 * Shows the ad decisions of one screen (placement): sponsored banners and image banners that the
 * decision carries itself, and external (AdMob) banners that are loaded through the ads SDK.
 * Loaded ad views follow the screen's lifecycle and are destroyed with it.
 */
class DecisionAdHelper(
    private val analysis: AnalysisLogger?,
    private val tracker: AnalyticsTracker?,
    @JvmField val placement: Placement,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    /** The screen an ad sits on; the order is the one the click handlers map to events. */
    enum class Placement(
        val sponsoredShowEvent: AnalyticsEvent,
        val imageShowEvent: AnalyticsEvent,
        val externalShowEvent: AnalyticsEvent,
        val externalClickEvent: AnalyticsEvent,
        val externalRemoveEvent: AnalyticsEvent
    ) {
        WINE_SCREEN(
            AnalyticsEvent.WINE_SCREEN_SPONSORED_BANNER_SHOW, AnalyticsEvent.WINE_SCREEN_IMAGE_BANNER_SHOW,
            AnalyticsEvent.PDP_BANNER_SHOW, AnalyticsEvent.PDP_BANNER_CLICK, AnalyticsEvent.PDP_BANNER_REMOVE
        ),
        FOR_YOU(
            AnalyticsEvent.FOR_YOU_SPONSORED_BANNER_SHOW, AnalyticsEvent.FOR_YOU_SPONSORED_IMAGE_BANNER_SHOW,
            AnalyticsEvent.FOR_YOU_BANNER_SHOW, AnalyticsEvent.FOR_YOU_BANNER_CLICK, AnalyticsEvent.FOR_YOU_BANNER_REMOVE
        ),
        PROFILE(
            AnalyticsEvent.PROFILE_SPONSORED_BANNER_SHOW, AnalyticsEvent.PROFILE_IMAGE_BANNER_SHOW,
            AnalyticsEvent.PROFILE_BANNER_SHOW, AnalyticsEvent.PROFILE_BANNER_CLICK, AnalyticsEvent.PROFILE_BANNER_REMOVE
        ),
        SEARCH(
            AnalyticsEvent.SEARCH_SPONSORED_BANNER_SHOW, AnalyticsEvent.SEARCH_IMAGE_BANNER_SHOW,
            AnalyticsEvent.SEARCH_BANNER_SHOW, AnalyticsEvent.SEARCH_BANNER_CLICK, AnalyticsEvent.SEARCH_BANNER_REMOVE
        )
    }

    /** Which part of the ad view was shown or clicked. */
    enum class Slot {
        SPONSORED_BANNER,
        IMAGE_BANNER,
        EXTERNAL_BANNER
    }

    /**
     * Told when an external ad of a decision changes state, so the screen can rebind its slot.
     * A loaded or closed ad matters only to users who see ads.
     */
    interface DecisionListener {
        fun onAdFailed(decisionResponse: DecisionResponse)

        fun onAdLoaded(decisionResponse: DecisionResponse)

        fun onAdEmpty(decisionResponse: DecisionResponse)

        fun onAdClosed(decisionResponse: DecisionResponse)
    }

    /** One ad slot: the root of an included soltator_ad_content layout. */
    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding: SoltatorAdContentBinding = SoltatorAdContentBinding.bind(view)
        @JvmField val root: View = binding.soltatorAdRoot

        /** Holds the external ad view. */
        @JvmField val container: ViewGroup = binding.adMobAdContainer

        @JvmField val view: View = view

        /** The image banner's picture; hidden when it cannot be loaded. */
        @JvmField val badge: View = binding.image

        /** The "sponsored" label of the image banner. */
        @JvmField val sponsoredLabel: View = binding.imageSponsored
    }

    /** Where a shown ad came from, for the tracking events. */
    enum class AdSource {
        ADMOB_NATIVE
    }

    /** The decisions this screen shows, in slot order. */
    @JvmField
    var decisions: List<DecisionResponse>? = null

    /** Set once the decisions have been handed to [loadDecisions]. */
    @JvmField
    var decisionsReady: Boolean = false

    private val loadedAds = HashMap<DecisionResponse, AdView>()

    /** An external ad that has loaded, if any. */
    val loadedAd: AdView? get() = loadedAds.values.firstOrNull()
    private val createdAdViews = ArrayList<AdView>()
    private var hostActivity: Activity? = null

    /** External ad views and whether each has loaded. */
    @JvmField
    val adViews = HashMap<AdView, Boolean>()

    /** Header-bidding banner views and whether each has loaded. */
    @JvmField
    val bannerViews = HashMap<BannerView, Boolean>()

    /** Native ads by decision; null once a native ad failed or was removed. */
    @JvmField
    val nativeViews = HashMap<DecisionResponse, Any?>()
    private val impressions = HashSet<DecisionResponse>()

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Starts loading the external ads among the decisions. Sponsored and image banners need no
     * loading; an external decision without an ad unit is reported empty.
     */
    fun loadDecisions(activity: Activity, decisions: List<DecisionResponse>, listener: DecisionListener) {
        hostActivity = activity
        for (decision in decisions) {
            if (DecisionRequestBody.Companion.Type.EXTERNAL.value != decision.type) {
                continue
            }
            val adUnitId = decision.external?.adUnitId
            if (adUnitId.isNullOrEmpty()) {
                listener.onAdEmpty(decision)
                continue
            }
            val adView = AdView(activity)
            adView.setAdUnitId(adUnitId)
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    loadedAds[decision] = adView
                    listener.onAdLoaded(decision)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    loadedAds.remove(decision)
                    listener.onAdFailed(decision)
                }

                override fun onAdClicked() {
                    trackClick(placement.externalClickEvent, decision, Slot.EXTERNAL_BANNER, "top")
                }

                override fun onAdClosed() {
                    listener.onAdClosed(decision)
                }
            })
            createdAdViews.add(adView)
            try {
                adView.loadAd(AdRequest.Builder().build())
            } catch (e: RuntimeException) {
                // The ads SDK could not start; the slot stays empty.
                listener.onAdFailed(decision)
            }
        }
    }

    /** Shows the decision in the slot; null leaves the slot empty. */
    fun bind(holder: AdViewHolder, decision: DecisionResponse?) {
        val binding = holder.binding
        holder.container.removeAllViews()
        binding.bannerContainer.visibility = View.GONE
        binding.imageContainer.visibility = View.GONE
        binding.adMobContainer.visibility = View.GONE
        binding.nativeAdViewContainer.visibility = View.GONE
        if (decision == null) {
            return
        }
        val context = holder.root.context
        when (decision.type) {
            DecisionRequestBody.Companion.Type.BANNER.value -> {
                val banner = decision.banner ?: return
                binding.bannerContainer.visibility = View.VISIBLE
                binding.bannerHeadline.text = banner.headline
                binding.bannerBody.text = banner.teaser
                binding.bannerActionButton.text = banner.buttonText
                binding.bannerActionButton.visibility = if (banner.buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.bannerSponsored.visibility = if (banner.sponsored == true) View.VISIBLE else View.GONE
                loadImage(banner.imageUrl, binding.bannerImage)
                binding.bannerActionButton.setOnClickListener(ClickHandler(2, decision, this, holder))
                // The whole card acts as its button.
                binding.bannerContainer.setOnClickListener(ClickDispatcher(holder, 22))
                trackShow(context, decision, placement.sponsoredShowEvent)
            }
            DecisionRequestBody.Companion.Type.IMAGE.value -> {
                val image = decision.image ?: return
                binding.imageContainer.visibility = View.VISIBLE
                binding.imageSponsored.visibility = if (image.sponsored == true) View.VISIBLE else View.GONE
                loadImage(image.imageUrl, binding.image)
                binding.imageContainer.setOnClickListener(GenericClickListener(1, decision, this, holder))
                trackShow(context, decision, placement.imageShowEvent)
            }
            DecisionRequestBody.Companion.Type.EXTERNAL.value -> {
                val adView = loadedAds[decision] ?: return
                (adView.parent as? ViewGroup)?.removeView(adView)
                holder.container.addView(adView)
                binding.adMobContainer.visibility = View.VISIBLE
                // "Remove ads" leads to the premium sign-up, for signed-in users.
                binding.adMobRemoveAd.setOnClickListener { view ->
                    tracker?.trackEvent(placement.externalRemoveEvent)
                    SignInGate.runIfSignedIn(view.context, CallbackDispatcher(2, view.context, this))
                }
                trackShow(context, decision, placement.externalShowEvent)
            }
        }
    }

    /**
     * The external ad view of the decision: the loaded one, else a new one that starts loading
     * its ad unit. Null without an ad unit or before [loadDecisions] gave a screen.
     */
    fun getAdView(decision: DecisionResponse): AdView? {
        loadedAds[decision]?.let { return it }
        val activity = hostActivity ?: return null
        val adUnitId = decision.external?.adUnitId
        if (adUnitId.isNullOrEmpty()) {
            return null
        }
        val adView = AdView(activity)
        adView.setAdUnitId(adUnitId)
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
        createdAdViews.add(adView)
        try {
            adView.loadAd(newRequestBuilder().build())
        } catch (e: RuntimeException) {
            // The ads SDK could not start; the view stays empty.
        }
        return adView
    }

    /** A request for an external ad. */
    fun newRequestBuilder(): AdRequest.Builder = AdRequest.Builder()

    /** Puts [adView] in the decision's slot; the slot shows it on its next bind. */
    fun showAdView(adView: AdView, decision: DecisionResponse) {
        loadedAds[decision] = adView
    }

    /** Drops what was loaded for the decision, so its slot shows nothing. */
    fun clearDecision(decision: DecisionResponse) {
        loadedAds.remove(decision)
    }

    /** A click on an external ad of this placement. */
    fun reportClick(decision: DecisionResponse) {
        trackClick(placement.externalClickEvent, decision, Slot.EXTERNAL_BANNER, "top")
    }

    /** A tracking event of an ad, with its placement and where it came from. */
    fun reportEvent(eventName: AnalyticsEvent, decision: DecisionResponse, adSource: AdSource, position: String?) {
        val parameters = adParameters(decision, null, position ?: "top").toMutableList()
        parameters.add("Source")
        parameters.add(adSource.name.lowercase())
        tracker?.trackEvent(eventName, *parameters.toTypedArray())
    }

    /** After an ad on the wine page was removed: the premium sign-up (ads-free) is offered. */
    fun triggerPdpNativeBadgeFeature(context: Context) {
        CallbackDispatcher(2, context, this).onSuccess()
    }

    /** Records a click on an ad, with where it sat. */
    fun trackClick(event: AnalyticsEvent, ad: DecisionResponse, slot: Slot, context: String) {
        tracker?.trackEvent(event, *adParameters(ad, slot, context))
    }

    private fun trackShow(context: Context, decision: DecisionResponse, event: AnalyticsEvent) {
        // One impression per decision, however often its row is rebound.
        if (impressions.add(decision)) {
            tracker?.trackEvent(event, *adParameters(decision, null, "top"))
            UrlFireAndForgetWorker.UrlEnqueuer.enqueue(context, decision.impressionUrl)
        }
    }

    private fun adParameters(ad: DecisionResponse, slot: Slot?, context: String): Array<Serializable> {
        val parameters = ArrayList<Serializable>()
        parameters.add("Placement")
        parameters.add(ad.placement ?: placement.name.lowercase())
        if (slot != null) {
            parameters.add("Slot")
            parameters.add(slot.name.lowercase())
        }
        parameters.add("Position")
        parameters.add(context)
        val partner = ad.banner?.partnerName ?: ad.image?.partnerName
        if (partner != null) {
            parameters.add("Partner")
            parameters.add(partner)
        }
        return parameters.toTypedArray()
    }

    private fun loadImage(url: String?, target: android.widget.ImageView) {
        if (url.isNullOrEmpty()) {
            target.setImageDrawable(null)
        } else {
            Picasso.get().load(url).into(target)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        createdAdViews.forEach { it.resume() }
    }

    override fun onPause(owner: LifecycleOwner) {
        createdAdViews.forEach { it.pause() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        createdAdViews.forEach { it.destroy() }
        createdAdViews.clear()
        adViews.clear()
        bannerViews.clear()
        nativeViews.clear()
        hostActivity = null
        loadedAds.clear()
        owner.lifecycle.removeObserver(this)
    }

    companion object {
        /** Whether the user may get personalised (ad-targeted) content: users without premium. */
        @JvmStatic
        fun isEligible(billing: PremiumBillingManager, keyValueStore: KeyValueStore): Boolean =
            !billing.isPremium()

        /**
         * Premium users see no ads; sponsored and image banners are content and show to everyone.
         */
        @JvmStatic
        fun shouldHide(decision: DecisionResponse?, billing: PremiumBillingManager, keyValueStore: KeyValueStore): Boolean {
            if (decision == null) {
                return false
            }
            val type = decision.type
            if (DecisionRequestBody.Companion.Type.BANNER.value == type || DecisionRequestBody.Companion.Type.IMAGE.value == type) {
                return false
            }
            return !isEligible(billing, keyValueStore)
        }

        /** Whether the wine page may show an interstitial: the tweak is on and the user sees ads. */
        @JvmStatic
        fun showInterstitialAdOnPDP(keyValueStore: KeyValueStore, analysis: AnalysisLogger, billing: PremiumBillingManager): Boolean =
            analysis.isTweakEnabled(ConfigKey.interstitial_ad_pdp) && isEligible(billing, keyValueStore)

        @JvmStatic
        fun createViewHolder(parent: ViewGroup): AdViewHolder =
            AdViewHolder(SoltatorAdContentBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
    }
}
