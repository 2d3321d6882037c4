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
import app.billing.tasks.PremiumBillingManager
import app.callbacks2.GenericClickListener
import app.listeners.CallbackDispatcher
import app.listeners3.ClickDispatcher
import app.listeners3.ClickHandler
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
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
    }

    /** The decisions this screen shows, in slot order. */
    @JvmField
    var decisions: List<DecisionResponse>? = null

    /** Set once the decisions have been handed to [loadDecisions]. */
    @JvmField
    var decisionsReady: Boolean = false

    private val loadedAds = HashMap<DecisionResponse, AdView>()
    private val adViews = ArrayList<AdView>()
    private val impressions = HashSet<DecisionResponse>()

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Starts loading the external ads among the decisions. Sponsored and image banners need no
     * loading; an external decision without an ad unit is reported empty.
     */
    fun loadDecisions(activity: Activity, decisions: List<DecisionResponse>, listener: DecisionListener) {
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
            adViews.add(adView)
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
        adViews.forEach { it.resume() }
    }

    override fun onPause(owner: LifecycleOwner) {
        adViews.forEach { it.pause() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        adViews.forEach { it.destroy() }
        adViews.clear()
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
