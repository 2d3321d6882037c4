/*
 * Builds the vintage detail screen as a RecyclerView list of sections, each driven by its own
 * binder, added in a fixed order with ad slots placed between them. setVintage hands the vintage
 * to the binders and shows the sections that have data. It also starts a background job that
 * caches the wine's community reviews, then reveals the review tabs on the main thread. Whole-list
 * refreshes are debounced through one main-thread runnable, while notifyBinderChanged updates a
 * single section at once. Each ad slot is matched to a response by that response's index in the
 * caller's decision list.
 */
package com.soltator.adapters

import android.os.Looper
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.defaults.ExploreCache
import com.squareup.picasso.Picasso
import com.soltator.CoreApplication
import com.soltator.adapters.binders.vintagedetails.AdBinder
import adapters.AdapterItem
import app.adapters.CurrentUserReviewAdapter
import app.adapters.DecisionAdAdapter
import app.adapters.EvvaRixAdapter
import com.soltator.adapters.binders.vintagedetails.EvvaRixBinderV2
import com.soltator.adapters.binders.vintagedetails.FooterBinder
import com.soltator.adapters.binders.vintagedetails.LanguageBinder
import com.soltator.adapters.binders.vintagedetails.PairingBinder
import com.soltator.adapters.binders.vintagedetails.PriceBinder
import com.soltator.adapters.binders.vintagedetails.RegionSponsorshipBinder
import app.adapters.ReviewTabsAdapter
import com.soltator.adapters.binders.vintagedetails.ShareBinder
import com.soltator.adapters.binders.vintagedetails.SpacerBinder
import com.soltator.adapters.binders.vintagedetails.SummaryBinder
import com.soltator.adapters.binders.vintagedetails.TasteBinder
import com.soltator.adapters.binders.vintagedetails.TasteCharacteristicsSummaryBinder
import app.adapters.VintageComparisonAdapter
import com.soltator.adapters.binders.vintagedetails.VintageDetailsRatingBinder
import com.soltator.adapters.binders.vintagedetails.VintageDetailsTopBinder
import com.soltator.adapters.binders.vintagedetails.VintageIdBinder
import com.soltator.adapters.binders.vintagedetails.WineBinder
import app.adapters.WineDescriptionDelegate
import app.adapters.WineStyleAdapter
import app.adapters.WineryDetailAdapter
import app.adapters.WinerySponsorshipAdapter
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.LanguageUtils
import com.soltator.helpers.VintageHelper
import com.soltator.jsonModels.DecisionRequestBody
import com.soltator.jsonModels.DecisionResponse
import handlers.WeakHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reporting.ErrorReporter
import app.feed2.StableIdAdapter
import reviews.ReviewsHost
import app.feed2.VintageDetailAdapterModel
import app.adapters.GrapesAdapter
import java.io.IOException
import java.util.Locale

class VintageDetailsAdapter(private val detailsConfig: VintageDetailAdapterModel) : StableIdAdapter() {

    /**
     * The JVM setter is renamed because a plain property setter would have the same JVM signature
     * as the setVintage(Vintage) function below. Assigning the property only stores the value; it
     * does not pass the vintage to any binder.
     */
    @set:JvmName("assignVintage")
    var vintage: Vintage? = null

    private val supportedLanguages = LanguageUtils.getBingSupportedLanguages()

    /**
     * Bound to the main looper, so the posted refresh runs on the UI thread whichever thread calls
     * notifyAllBinders.
     */
    private val handler = WeakHandler(Looper.getMainLooper())

    var recyclerView: RecyclerView? = null

    // region binders

    val decisionBinders = ArrayList<DecisionAdAdapter>()

    /**
     * The activity is cast to both callback interfaces here, so an activity that lacks either one
     * throws ClassCastException when the adapter is built.
     */
    @JvmField val topBinder = VintageDetailsTopBinder(
        this,
        detailsConfig.activity,
        detailsConfig.activity as VintageDetailsTopBinder.IAction,
        detailsConfig.activity as VintageDetailsTopBinder.RatingBinderCallback,
        detailsConfig.merchantId,
        false,
        detailsConfig.sharedPreferences
    )

    private val ratingBinder = VintageDetailsRatingBinder(this)

    /**
     * Starts hidden and is only shown from setVintage, after the background review requests have
     * finished.
     */
    private val reviewsBinder = ReviewTabsAdapter(this, detailsConfig.activity, detailsConfig.activity as ReviewsHost, false).apply { isVisible = false }

    private val communityBinder = VintageComparisonAdapter(detailsConfig.activity, this).apply { isVisible = false }

    @JvmField val summaryBinder = SummaryBinder(detailsConfig.activity, this)

    private val vintageIdBinder = VintageIdBinder(this, detailsConfig.activity).apply { isVisible = false }

    @JvmField val userReviewBinder = CurrentUserReviewAdapter(this, detailsConfig.activity, true).apply { isVisible = false }

    private val winery = WinerySponsorshipAdapter(detailsConfig.activity, this).apply { isVisible = false }

    private val wineryDetails = WineryDetailAdapter(this, detailsConfig.activity, detailsConfig.activity.supportFragmentManager)

    val regionSponsorshipBinder = RegionSponsorshipBinder(this)

    private val spacerBinder = SpacerBinder(this)

    private val footerBinder = FooterBinder(detailsConfig.activity, this).apply { isVisible = false }

    private val adBinder = AdBinder(this, detailsConfig.activity)

    private val wineBinder = WineBinder(detailsConfig.activity,  this)

    /** The winery card and the plain wine and winery line shown while there is none. */
    val wineryCardBinder get() = wineryDetails
    val wineryFallbackBinder get() = wineBinder

    /**
     * This runs during construction while vintage is still null, so getVintageDescription returns
     * null here. The real text is assigned in setVintage.
     */
    private val descriptionBinder = WineDescriptionDelegate(this, detailsConfig.activity, getVintageDescription(), LanguageUtils.isNonDefaultSupported(Locale.ENGLISH.language, supportedLanguages)).apply { isVisible = false }

    private val languageBinder = LanguageBinder(this, detailsConfig.activity, detailsConfig.isPremiumEnabled)

    private val priceBinder = PriceBinder(detailsConfig.activity, this).apply { isVisible = false }

    private val shareBinder = ShareBinder(this, detailsConfig.activity, ShareBinder.State(null, null, ArrayList(), ArrayList(), ArrayList(), ArrayList())).apply { isVisible = false }

    private val tasteSummaryBinder = TasteCharacteristicsSummaryBinder(this, detailsConfig.activity, detailsConfig.activity as TasteCharacteristicsSummaryBinder.IAction).apply { isVisible = false }

    private val tasteBinder = TasteBinder(this, detailsConfig.activity)

    /** The taste card: the wine's structure and the flavours its reviews mention. */
    private val tasteCardBinder = app.adapters.TasteSummaryAdapter(this, detailsConfig.activity, detailsConfig.activity as app.adapters.TasteSummaryAdapter.TasteSummaryHost)

    /** The taste section, which also keeps the wine's taste characteristics. */
    @JvmField
    val tasteItem = tasteBinder

    @JvmField val styleBinder = WineStyleAdapter(detailsConfig.activity, this).apply { isVisible = false }

    private val evvaRixV1Binder = EvvaRixAdapter(this)

    val evvaRixV2Binder = EvvaRixBinderV2(this, detailsConfig.activity, detailsConfig.activity as EvvaRixBinderV2.EvvaRixInterface).apply { isVisible = false }

    private val pairingBinder = PairingBinder(detailsConfig.activity, this)

    @JvmField val ratingHistogramBinder = GrapesAdapter(detailsConfig.activity, this).apply { isVisible = false }

    // endregion

    init {
        // Stable ids let RecyclerView keep rows matched to their items across the
        // notifyDataSetChanged calls made by notifyAllBinders.
        setHasStableIds(true)
        // Decision (ad) binders are interleaved between the regular binders
        val decisionBinderCount = if (detailsConfig.hideSecondPlacement) 4 else 5
        for (i in 0 until decisionBinderCount) {
            decisionBinders.add(i, DecisionAdAdapter(this, detailsConfig.soltatorAdHelper))
        }
        addSection(topBinder)
        addSection(ratingBinder)
        decisionBinders.getOrNull(0)?.let { addSection(it) }
        addSection(reviewsBinder)
        addSection(communityBinder)
        addSection(summaryBinder)
        addSection(vintageIdBinder)
        addSection(languageBinder)
        // Trace: when shown, slot 1 sits after the language section and the index becomes 2, so
        // slots 2, 3 and 4 follow. When hidden, the index starts at 1, so slots 1, 2 and 3 take
        // those later places.
        var decisionIndex: Int
        if (!detailsConfig.hideSecondPlacement) {
            decisionBinders.getOrNull(1)?.let { addSection(it) }
            decisionIndex = 2
        } else {
            decisionIndex = 1
        }
        addSection(priceBinder)
        addSection(shareBinder)
        decisionBinders.getOrNull(decisionIndex)?.let { addSection(it) }
        decisionIndex++
        addSection(tasteSummaryBinder)
        addSection(tasteCardBinder)
        addSection(userReviewBinder)
        decisionBinders.getOrNull(decisionIndex)?.let { addSection(it) }
        decisionIndex++
        addSection(tasteBinder)
        addSection(styleBinder)
        // Only one of the two EvvaRix binders is ever added, and setVintage checks the same flag
        // so that it feeds only that binder.
        if (detailsConfig.isPremiumAvailableInCountry) {
            addSection(evvaRixV2Binder)
        } else {
            addSection(evvaRixV1Binder)
        }
        addSection(pairingBinder)
        addSection(descriptionBinder)
        addSection(wineryDetails)
        addSection(winery)
        addSection(regionSponsorshipBinder)
        addSection(spacerBinder)
        decisionBinders.getOrNull(decisionIndex)?.let { addSection(it) }
        addSection(footerBinder)
        addSection(wineBinder)
        addSection(ratingHistogramBinder)
    }

    /**
     * Uses the vintage's own description unless it is null or empty, then falls back to the wine's
     * description. It returns null when no vintage is set.
     */
    private fun getVintageDescription(): String? = when {
        (vintage?.description?.isNotEmpty() == true) -> vintage?.description
        else -> vintage?.local_wine?.description
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * indexOf returns -1 for a response that is not in the list, and getOrNull(-1) is null, so an
     * unknown response changes nothing. A known response hides its slot and redraws it.
     */
    fun refreshDecisionBinder(decisionResponseList: List<DecisionResponse>, response: DecisionResponse) {
        val i = decisionResponseList.indexOf(response)
        val adAdapter = decisionBinders.getOrNull(i)
        adAdapter?.isVisible = false
        adAdapter?.refresh()
    }

    /**
     * Uses the same index lookup as refreshDecisionBinder, but makes the slot visible.
     */
    fun showDecisionBinder(decisionResponseList: List<DecisionResponse>, response: DecisionResponse) {
        val i = decisionResponseList.indexOf(response)
        val adAdapter = decisionBinders.getOrNull(i)
        adAdapter?.isVisible = true
        adAdapter?.refresh()
    }

    /**
     * Banner and image slots are left as they are. Every other slot is hidden and redrawn.
     */
    fun refreshNonAdBinders() {
        decisionBinders.forEach { binder ->
            if (DecisionRequestBody.Companion.Type.BANNER.value != binder.decision?.type &&
                DecisionRequestBody.Companion.Type.IMAGE.value != binder.decision?.type) {
                binder.isVisible = false
                binder.refresh()
            }
        }
    }

    /**
     * A single runnable instance is kept so removeCallbacks can find and cancel the refresh that
     * is already pending.
     */
    private val refreshRunnable = Runnable { notifyDataSetChanged() }

    /**
     * Debounce: if it is called at 0, 200 and 400 ms, only the last post survives, giving one
     * notifyDataSetChanged at 900 ms.
     */
    fun notifyAllBinders() {
        ErrorReporter.getInstance().log("notifyAllBinders")
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, 500L)
    }

    /**
     * Not debounced; it notifies at once. positionOf gives the binder's first row, so only that
     * row is redrawn. Any exception, such as for a binder that was never added, is swallowed and
     * the update is skipped.
     */
    fun notifyBinderChanged(binder: AdapterItem<*>) {
        ErrorReporter.getInstance().log("notifyBinderChanged: ${binder::class.simpleName}")
        synchronized(this@VintageDetailsAdapter) {
            try {
                notifyItemChanged(positionOf(binder, 0))
            } catch (e: Exception) {
            }
        }
    }

    /** WineryReviewsJob stored the winery's reviews of the vintage: only the winery section shows them again. */
    fun refreshWineryReviews() {
        // Returns without changes when no vintage or id is available. Otherwise it reloads the
        // cached winery reviews and redraws only the winery section.
        wineryDetails.reviews = ExploreCache.getWineryReviews(vintage?.id ?: return)
        notifyBinderChanged(wineryDetails)
    }

    /**
     * Synchronized on the adapter, the same lock that notifyBinderChanged uses. The final refresh
     * is only scheduled, so the list redraws 500 ms later unless another call postpones it.
     */
    fun setVintage(vintage: Vintage) {
        ErrorReporter.getInstance().log("setVintage")
        synchronized(this@VintageDetailsAdapter) {
            this.vintage = vintage
            topBinder.vintage = vintage
            winery.vintage = vintage
            winery.winery = vintage.local_wine?.local_winery
            wineryDetails.vintage = vintage
            wineryDetails.winery = vintage.local_wine?.local_winery
            wineryDetails.reviews = ExploreCache.getWineryReviews(vintage.id)
            when {
                // Matches the choice made in init, so the vintage goes to the EvvaRix binder that
                // is actually in the list.
                detailsConfig.isPremiumAvailableInCountry ->  evvaRixV2Binder.vintage = vintage
                else -> evvaRixV1Binder.vintage = vintage
            }
            adBinder.vintage = vintage
            wineBinder.vintage = vintage
            communityBinder.activityId = vintage.wine_id
            // The community section is shown right away, before the background job refreshes the
            // reviews it draws from.
            communityBinder.isVisible = true

            // Preloads the cached reviewers' wine images and refreshes the cached community reviews off the main thread
            CoroutineScope(Dispatchers.IO).launch {
                val cacheKey = vintage.wine_id

                // Requests cached reviewers with a count of 5. Only entries that have a small
                // square wine image are preloaded.
                val cachedReviews = ExploreCache.getReviewUsers(cacheKey, 5)
                for (cachedReview in cachedReviews) {
                    if (cachedReview.wineImage != null && cachedReview.wineImage.variation_small_square != null) {
                        val imageUri = cachedReview.wineImage.variation_small_square
                        imageUri.toString()
                        // fetch with no target only downloads the image into Picasso's cache, so
                        // later loads of the same URI can be served from there.
                        Picasso.get().load(imageUri).fetch(null)
                    }
                }

                // Each request has its own try, so an IOException in one is logged and the next
                // request still runs. Unsuccessful responses are skipped without touching the
                // cache.
                try {
                    val communityWineReviewsContainer = detailsConfig.api.getHelpfulCommunityWineReviews(vintage.wine_id, VintageHelper.parseYear(vintage), 5).execute()
                    if (communityWineReviewsContainer.isSuccessful) {
                        // Cached under the wine id and the current user id, the same key the
                        // reviewer lookup above reads.
                        ExploreCache.saveHelpfulReviews(cacheKey, CoreApplication.getCurrentUserId(), communityWineReviewsContainer.body())
                    }
                } catch (e: IOException) {
                    Log.e("VintageDetailsAdapter", "IOException", e)
                }

                try {
                    val communityWineReviewsContainer = detailsConfig.api.getLatestCommunityWineReviews(vintage.wine_id, VintageHelper.parseYear(vintage), 0, 5).execute()
                    if (communityWineReviewsContainer.isSuccessful) {
                        ExploreCache.saveLatestReviews(cacheKey, CoreApplication.getCurrentUserId(), communityWineReviewsContainer.body())
                    }
                } catch (e: IOException) {
                    Log.e("VintageDetailsAdapter", "IOException", e)
                }

                try {
                    // The third request asks for reviews of this wine and year from the users the
                    // current user follows, and saves them the same way.
                    val friendsReviews = detailsConfig.api.getWineReviewsForUserFollowing(vintage.wine_id, VintageHelper.parseYear(vintage)).execute()
                    if (friendsReviews.isSuccessful) {
                        ExploreCache.saveFriendsReviews(cacheKey, CoreApplication.getCurrentUserId(), friendsReviews.body())
                    }
                } catch (e: IOException) {
                    Log.e("VintageDetailsAdapter", "IOException", e)
                }

                // This runs after the requests whether or not they succeeded, so the review
                // binder always gets the vintage. It is set on the main thread.
                withContext(Dispatchers.Main) {
                    ErrorReporter.getInstance().log("setVintage")
                    // The user review binder only gets the vintage here, after all three requests
                    // have been tried.
                    userReviewBinder.vintage = vintage
                    // The review tabs show the reviews just cached for the wine.
                    reviewsBinder.vintage = vintage
                    reviewsBinder.isVisible = true
                    // This schedules another debounced refresh. If it arrives within 500 ms of the
                    // one posted at the end of setVintage, it replaces it.
                    notifyAllBinders()
                }
            }

            // The taste section always gets the vintage, whatever data it has.
            tasteBinder.bindVintage(vintage)
            when {
                // The style section is only shown when the wine has a style id. This method never
                // hides it.
                vintage.local_wine?.style_id != null -> {
                    styleBinder.isVisible = true
                    styleBinder.wine = vintage.local_wine
                }
            }
            footerBinder.wineId = vintage.wine_id
            // The same fallback as in construction is used, but now the vintage is set. An empty
            // or missing text leaves the description section as it was.
            val description = getVintageDescription()
            when {
                description?.isNotEmpty() == true -> {
                    descriptionBinder.isVisible = true
                    descriptionBinder.description = description
                }
            }
            // The language section's inner adapter gets the vintage and is reloaded straight away,
            // not through the debounced refresh.
            languageBinder.adapter.vintage = vintage
            languageBinder.adapter.reload()
            vintageIdBinder.vintageId = vintage.id

            notifyAllBinders()
        }
    }
}
