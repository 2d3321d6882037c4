/*
 * A RecyclerView adapter for a home feed built from sections. Each row is one SectionType2 in
 * items, and each type is drawn by a binder registered in the constructor; that binder also keeps
 * the row data in its own items list. Merchandising campaigns are placed relative to the loading
 * row, the shop title and the block of super cards. Campaigns that cannot be placed yet wait in
 * pendingCampaigns until a later attempt, or until removing the loading row appends them at the
 * end. Row and campaign changes run under the adapter's lock, band inserts are queued on executor,
 * and callbacks post their results to the RecyclerView or to mainHandler.
 */
package adapters

import android.os.Looper
import androidx.activity.u_2
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.api.KeyValueStore
import app.callbacks4.SortKeyFunction
import app.callbacks5.RecyclerViewAttacher
import app.di2.SingleThreadExecutor
import app.dispatch2.TaskRunner
import app.dispatch3.BitmaskHelper
import app.dispatch3.CallbackAdapter2
import app.dispatch3.DeferredActionRunnable
import app.market.bands.BaseBandAdapter
import app.useranalysis.SectionType2
import callbacks.ResultCallback
import callbacks.ResultCallback2
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.DecisionAdHelper
import com.soltator.helpers.TrackingEvent2
import com.soltator.jsonModels.DecisionResponse
import com.soltator.restmanager.jsonModels.MerchandizingCampaign
import com.soltator.restmanager.jsonModels.MerchandizingCampaign.Type
import com.soltator.restmanager.jsonModels.MerchandizingConfig
import com.soltator.retrofit.SoltatorGoRestInterface
import java.util.Collections
import java.util.Comparator
import java.util.Objects
import java.util.concurrent.Executors
import kotlin.jvm.internal.p_2
import kotlin.math.max
import kotlin.math.min
import market.BazookaMarket
import market.BestsellersMarket
import market.CampaignCouponBazookaBinder
import market.CellarBand
import market.ComputationalTopListBand
import market.ComputationalTopListCard
import market.EditorialArticleBand
import market.ExploreSomethingNewBand
import market.FriendsFavouritesBand
import market.GrapeCard
import market.LoadingBand
import market.MerchandizingMixedCaseAdapter
import market.MerchandizingWineBand
import market.MerchantSection
import market.MixedCasesBand
import market.OffersSubscribeAdapter
import market.PreferenceController
import market.PreferenceListBand
import market.PriceAgentSection
import market.PromoOffersBand
import market.ReferralBannerBinder
import market.RecommendedSection
import market.RegionCard
import market.ShopTitleBinder
import market.SimilarRatedWinesMarket
import market.SimilarScannedWinesMarket
import market.SuperCardAdapter
import market.SuperCardBestDealBinder
import market.SuperCardFavoriteRegionalStyleCard
import market.SuperCardMlRecommendationCard
import market.SuperCardNumberOneWineCard
import market.SuperCardTopListCard
import market.SuperCardWishListBinder
import market.SuperCardWorthTastingAgainCard
import market.TakeoverExploreBand
import market.TastePreferenceRecommendation
import market.ThanksForFeedbackAdapter
import market.TopBand
import market.VintageListBand
import market.SoltatorAdBinder
import market.WeSearchBand
import market.WineClubBannerBinder
import market.WineStyleCard
import market.WishlistMarket
import market.WorthTastingAgainMarket
import scheduling.BandInsertTask
import adapters.EnumMapBindAdapter
import app.dispatch3.TaskRunner2
import x8.a_2

/**
 * sectionSource goes to the startup task, settings is read once for the superapp tweak, and
 * tracker goes to the ad binder. As a ResultCallback2, onSuccess queues work on executor and
 * onError ignores the failure.
 */
class MerchandizingHomeAdapter(activity: FragmentActivity,
                               recyclerViewAttacher: RecyclerViewAttacher?,
                               @JvmField val sectionSource: SectionType2?,
                               superCardsEnabled: Boolean,
                               @JvmField val settings: AnalysisLogger,
                               restApi: SoltatorGoRestInterface,
                               settingsStore: KeyValueStore,
                               @JvmField val tracker: DecisionAdHelper) : EnumMapBindAdapter(), ResultCallback2 {

    /**
     * removeLoadingItem reads this, so it must be assigned before that call; reading an unassigned
     * lateinit throws.
     */
    lateinit var sectionTypes: List<SectionType2>
    lateinit var decisions: List<DecisionResponse>
    @JvmField
    var isRefreshing = false
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    val mainHandler: a_2
    @JvmField
    val items: ArrayList<SectionType2> = ArrayList<SectionType2>(20)
    @JvmField
    val pendingCampaigns: ArrayList<MerchandizingCampaign> = ArrayList<MerchandizingCampaign>(10)
    @JvmField
    var executor = SingleThreadExecutor()

    /**
     * Binders kept as fields. The section getters reach the wine club, referral and mixed cases
     * binders through them, and cancelAll reaches the seven super card binders.
     */
    @JvmField
    val wineClubBanner: WineClubBannerBinder
    @JvmField
    val referralBanner: ReferralBannerBinder
    @JvmField
    val soltatorAd: SoltatorAdBinder
    @JvmField
    val mixedCases: MixedCasesBand
    @JvmField
    val bestFromWishList: SuperCardWishListBinder
    @JvmField
    val worthTastingAgain: SuperCardWorthTastingAgainCard
    @JvmField
    val favoriteRegionalStyle: SuperCardFavoriteRegionalStyleCard
    @JvmField
    val mlRecommendation: SuperCardMlRecommendationCard
    @JvmField
    val bestSoltatorDeal: SuperCardBestDealBinder
    @JvmField
    val topList: SuperCardTopListCard
    @JvmField
    val numberOneWine: SuperCardNumberOneWineCard
    @JvmField
    val exploreTakeover: TakeoverExploreBand

    init {
        mainHandler = a_2(Looper.getMainLooper())
        // Ids come from getItemId, so each row's view type and section position together must give
        // a distinct value.
        setHasStableIds(true)
        // Resets the SuperCardAdapter static state, so a new home adapter starts without a country
        // manager, reviews or cached cards left by an earlier one.
        SuperCardAdapter.countryManager = null
        SuperCardAdapter.reviewsByCard.clear()
        SuperCardAdapter.superCardCache.clear()
        // Each binder is registered under the section type whose rows it binds. Each one gets this
        // adapter, so it can reach back into items and the adapter's lock.
        val loadingBand = LoadingBand(this, this)
        registerBinder(SectionType2.LOADING, loadingBand)
        wineClubBanner = WineClubBannerBinder(this, activity)
        wineClubBanner.getBandSource()
        registerBinder(SectionType2.WINE_CLUB_BANNER, wineClubBanner)
        referralBanner = ReferralBannerBinder(this, activity)
        referralBanner.getBandSource()
        registerBinder(SectionType2.REFERRAL_BANNER, referralBanner)
        soltatorAd = SoltatorAdBinder(this, tracker, settingsStore)
        soltatorAd.getBandSource()
        registerBinder(SectionType2.SOLTATOR_AD, soltatorAd)
        val bazooka = BazookaMarket(this, activity)
        registerBinder(SectionType2.BAZOOKA, bazooka)
        val topBand = TopBand(this, activity)
        registerBinder(SectionType2.TOP_BAND, topBand)
        val mixedCaseAdapter = MerchandizingMixedCaseAdapter(this, activity)
        registerBinder(SectionType2.MERCHANDIZING_MIXED_CASE, mixedCaseAdapter)
        // Passed to ShopTitleBinder as a plain Boolean, so the binder sees only the value read at
        // construction.
        val isSuperappEnabled = p_2.isTweakOnStrict(settings, ConfigKey.superapp_home_v1)
        val shopTitle = ShopTitleBinder(this, isSuperappEnabled)
        registerBinder(SectionType2.SHOP_TITLE, shopTitle)
        mixedCases = MixedCasesBand(this, activity)
        mixedCases.getBandSource()
        registerBinder(SectionType2.MIXED_CASES, mixedCases)
        val editorialArticle = EditorialArticleBand(this, activity)
        registerBinder(SectionType2.EDITORIAL_ARTICLE, editorialArticle)
        val campaignCoupon = CampaignCouponBazookaBinder(this)
        registerBinder(SectionType2.CAMPAIGN_COUPON_BAZOOKA, campaignCoupon)
        // The seven super card binders share superCardsEnabled, the REST interface and the
        // settings store, and cancelAll stops each of them later.
        bestFromWishList = SuperCardWishListBinder(this, activity, superCardsEnabled, restApi, settingsStore)
        bestFromWishList.getBandSource()
        registerBinder(SectionType2.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST, bestFromWishList)
        worthTastingAgain = SuperCardWorthTastingAgainCard(this, activity, superCardsEnabled, restApi, settingsStore)
        worthTastingAgain.getBandSource()
        registerBinder(SectionType2.SUPER_CARD_WORTH_TASTING_AGAIN, worthTastingAgain)
        favoriteRegionalStyle = SuperCardFavoriteRegionalStyleCard(this, activity, superCardsEnabled, restApi, settingsStore)
        favoriteRegionalStyle.getBandSource()
        registerBinder(SectionType2.SUPER_CARD_FAVORITE_REGIONAL_STYLE, favoriteRegionalStyle)
        mlRecommendation = SuperCardMlRecommendationCard(this, activity, superCardsEnabled, restApi, settingsStore)
        mlRecommendation.getBandSource()
        registerBinder(SectionType2.SUPER_CARD_ML_RECOMMENDATION, mlRecommendation)
        bestSoltatorDeal = SuperCardBestDealBinder(this, activity, superCardsEnabled, restApi, settingsStore)
        bestSoltatorDeal.getBandSource()
        registerBinder(SectionType2.SUPER_CARD_BEST_SOLTATOR_DEAL, bestSoltatorDeal)
        topList = SuperCardTopListCard(this, activity, superCardsEnabled, restApi, settingsStore)
        topList.getBandSource()
        registerBinder(SectionType2.SUPER_CARD_TOPLIST, topList)
        numberOneWine = SuperCardNumberOneWineCard(this, activity, superCardsEnabled, restApi, settingsStore)
        numberOneWine.getBandSource()
        registerBinder(SectionType2.SUPER_CARD_NUMBER_ONE_WINE, numberOneWine)
        val cellar = CellarBand(this, activity, superCardsEnabled)
        registerBinder(SectionType2.CELLAR, cellar)
        val computationalTopListBand = ComputationalTopListBand(this, activity, superCardsEnabled)
        registerBinder(SectionType2.COMPUTATIONAL_TOP_LISTS, computationalTopListBand)
        val computationalTopListCard = ComputationalTopListCard(activity, settingsStore, restApi, this, superCardsEnabled)
        registerBinder(SectionType2.COMPUTATIONAL_TOP_LISTS_NON_VC, computationalTopListCard)
        val scannedWines = SimilarScannedWinesMarket(this, activity, superCardsEnabled)
        registerBinder(SectionType2.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED, scannedWines)
        val recommended = RecommendedSection(this, activity, superCardsEnabled)
        registerBinder(SectionType2.RECOMMENDED_FOR_YOU, recommended)
        val promoOffers = PromoOffersBand(this, activity)
        registerBinder(SectionType2.HANDPICKED_SOLTATOR_OFFERS, promoOffers)
        val wishlist = WishlistMarket(this, activity, superCardsEnabled)
        registerBinder(SectionType2.WINES_FROM_YOUR_WISH_LIST, wishlist)
        val similarRated = SimilarRatedWinesMarket(this, activity, superCardsEnabled)
        registerBinder(SectionType2.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS, similarRated)
        val worthAgain = WorthTastingAgainMarket(this, activity, superCardsEnabled)
        registerBinder(SectionType2.WORTH_TASTING_AGAIN, worthAgain)
        val friendsFavourites = FriendsFavouritesBand(this, activity, superCardsEnabled)
        registerBinder(SectionType2.FRIENDS_FAVORITES, friendsFavourites)
        val bestsellers = BestsellersMarket(this, activity, superCardsEnabled)
        registerBinder(SectionType2.BESTSELLERS, bestsellers)
        val offersSubscribe = OffersSubscribeAdapter(this)
        registerBinder(SectionType2.OFFERS_SUBSCRIBE, offersSubscribe)
        val wineStyle: TastePreferenceRecommendation = WineStyleCard(activity, settingsStore, restApi, this, superCardsEnabled)
        // The three taste preference cards register under the section type they report through
        // getBandSource(), not under a fixed constant.
        registerBinder(wineStyle.getBandSource(), wineStyle)
        val grape: TastePreferenceRecommendation = GrapeCard(activity, settingsStore, restApi, this, superCardsEnabled)
        registerBinder(grape.getBandSource(), grape)
        val region: TastePreferenceRecommendation = RegionCard(activity, settingsStore, restApi, this, superCardsEnabled)
        registerBinder(region.getBandSource(), region)
        val preferenceList = PreferenceListBand(this, activity)
        registerBinder(SectionType2.PREFERENCE_LIST, preferenceList)
        val preferenceController = PreferenceController(this, activity)
        registerBinder(SectionType2.PREFERENCE_SUGGESTIONS, preferenceController)
        val appLaunchEvent = AnalyticsTracker.AnalyticsEvent.APP_LAUNCH
        val exploreSomethingNew = ExploreSomethingNewBand(this, activity, superCardsEnabled)
        registerBinder(SectionType2.EXPLORE_SOMETHING_NEW, exploreSomethingNew)
        val priceAgent = PriceAgentSection(this, activity, superCardsEnabled)
        registerBinder(SectionType2.PRICE_AGENT_TOP_LIST, priceAgent)
        val weSearch = WeSearchBand(this)
        registerBinder(SectionType2.LAST_CARD, weSearch)
        exploreTakeover = TakeoverExploreBand(this, activity, superCardsEnabled)
        exploreTakeover.getBandSource()
        registerBinder(SectionType2.TAKE_OVER_EXPLORE, exploreTakeover)
        val explore = MerchandizingWineBand(this, activity, recyclerViewAttacher)
        registerBinder(SectionType2.EXPLORE, explore)
        val vintageList = VintageListBand(this, activity)
        registerBinder(SectionType2.VINTAGE_LIST, vintageList)
        val thanks = ThanksForFeedbackAdapter(this)
        registerBinder(SectionType2.THANKS_FOR_YOUR_FEEDBACK, thanks)
        val merchant = MerchantSection(this, activity, superCardsEnabled)
        registerBinder(SectionType2.ADD_MORE_FROM_MERCHANT, merchant)
        // Starts the section load: a new single-thread executor runs one TaskRunner2 with
        // sectionSource and a CallbackAdapter2 bound to this adapter. Holding the lock while
        // submitting means the task blocks on any synchronized method here until the block ends.
        // shutdown() lets the submitted task finish but accepts no more work.
        synchronized(this) {
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(
                    TaskRunner2(16,
                            CallbackAdapter2(this, 15),
                            sectionSource)
            )
            executor.shutdown()
        }
    }


    /** Campaigns held until a batch of sections is in; kept when the batch fails. */
    val pendingCampaignsKeptIfBatchError: ArrayList<MerchandizingCampaign> get() = pendingCampaigns

    /** Told when an ad slot row was appended, so the host can fill it. */
    fun interface AdSlotListener {
        fun onAdSlotAdded()
    }

    var adSlotListener: AdSlotListener? = null

    /** The first row the fixed sections keep for themselves: the wine club header. */
    val headerSection: BaseBandAdapter<*, *> get() = wineClubBanner

    val referralSection: BaseBandAdapter<*, *> get() = referralBanner

    val mixedCasesSection: BaseBandAdapter<*, *> get() = mixedCases

    /** Where held top campaigns go: just above the shop title, else before the loading row. */
    @Synchronized
    fun topCampaignPosition(): Int {
        // Example: with the title at 4 the result is 4; with no title and 6 rows ending in LOADING
        // it is 5.
        val shopTitleIndex = items.indexOf(SectionType2.SHOP_TITLE)
        return if (shopTitleIndex != -1) shopTitleIndex else getIndexBeforeLoading()
    }

    /**
     * Public route to the synchronized addSection: it inserts the row type and appends item to
     * that type's binder. No RecyclerView notice is sent, so the caller has to send one.
     */
    fun addItem(index: Int, section: SectionType2, item: Any?) = addSection(index, section, item)

    /**
     * Placed campaigns are removed from the given list; the ones that find no place stay in it.
     */
    fun placeCampaigns(campaigns: MutableList<MerchandizingCampaign>) = insertCampaigns(campaigns)

    /** Queues [band] to load into row [index], unless it is [loaded] already (see scheduleInsertion). */
    fun addSection(loaded: Boolean, band: BaseBandAdapter<*, *>, index: Int) = scheduleInsertion(loaded, band, index)

    /**
     * Returns the index of the loading row when it is last, else the row count. Six rows ending in
     * LOADING give 5, and six rows without it give 6. On an empty list items[-1] throws, the catch
     * swallows it, and the result is 0.
     */
    @Synchronized
    fun getIndexBeforeLoading(): Int {
        try {
            if (SectionType2.LOADING.equals(this.items[itemCount - 1])) {
                val sections = itemCount
                return sections - 1
            }
        } catch (ignored: Exception) {
        }
        return itemCount
    }

    /**
     * Tries each campaign against the current rows and removes through the iterator only those it
     * inserts, so the list ends holding the ones still waiting. A campaign with no location, a
     * null section, or a section other than the four handled below stays in the list.
     */
    @Synchronized
    fun insertCampaigns(pendingCampaigns: MutableList<MerchandizingCampaign>) {
        val iterator = pendingCampaigns.iterator()
        while (iterator.hasNext()) {
            val campaign = iterator.next()
            val orderInteractions = TrackingEvent2.orderInteractions

            val definedSection: MerchandizingConfig.Section?
            if (BitmaskHelper.hasFlag(1, 1)) {
                definedSection = if (campaign.config.location != null) campaign.config.location.getSection() else null
            } else {
                definedSection = MerchandizingConfig.Section.TOP
            }

            val index: Int
            if (campaign.config.location != null && definedSection != null) {
                when (definedSection) {
                    MerchandizingConfig.Section.TOP -> {
                        // A TOP campaign waits until its index is no later than the slot before
                        // the loading row. For example, index 7 with 5 rows before LOADING stays
                        // pending.
                        if (campaign.config.location.index <= getIndexBeforeLoading()) {
                            insertCampaign(campaign.config.location.index, campaign)
                            iterator.remove()
                        }
                    }

                    MerchandizingConfig.Section.ABOVE_SUPERCARDS -> {
                        // Needs a shop title row. With the title at 5 and a location index of 3,
                        // min gives 3 and max gives 5, so the campaign lands at the title's index
                        // and pushes the title down.
                        val shopTitleIndex = this.items.indexOf(SectionType2.SHOP_TITLE)
                        if (shopTitleIndex != -1) {
                            insertCampaign(
                                    max(shopTitleIndex, min(shopTitleIndex, campaign.config.location.index)),
                                    campaign)
                            iterator.remove()
                        }
                    }

                    MerchandizingConfig.Section.BELOW_SUPERCARDS -> {
                        // Counts from the last super card: a last card at 6 and a location index
                        // of 2 give 9, which is inserted only if 9 is at most the row count. With
                        // no super cards present the campaign waits.
                        val minimumSuperCardIndex = getMaxIndex(this.items)
                        if (minimumSuperCardIndex != -1) {
                            index = minimumSuperCardIndex + campaign.config.location.index + 1
                            if (index <= getItemCount()) {
                                insertCampaign(index, campaign)
                                iterator.remove()
                            }
                        }
                    }

                    MerchandizingConfig.Section.IN_SUPERCARDS -> {
                        // Offsets from the first super card but never past the row after the last
                        // one. First at 3, last at 6 and location index 10 give min(13, 7) = 7; a
                        // location index of 1 gives 4.
                        val minimumSuperCardIndex = getMinIndex(this.items)
                        if (minimumSuperCardIndex != -1) {
                            val maximumSuperCardIndex = getMaxIndex(this.items)
                            var insertIndex = maximumSuperCardIndex + 1
                            insertIndex = min(minimumSuperCardIndex + campaign.config.location.index, insertIndex)
                            insertCampaign(insertIndex, campaign)
                            iterator.remove()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Skips when the flag is set, when the index is 0 or below, or when it is past the slot before
     * the loading row. With 5 rows ending in LOADING, only indices 1 to 4 are accepted. Accepted
     * inserts are queued on executor as BandInsertTask, not run on the calling thread.
     */
    @Synchronized
    fun scheduleInsertion(isStickyHeaderViewType: Boolean, band: BaseBandAdapter<*, *>, sectionIndex: Int) {
        if (isStickyHeaderViewType || sectionIndex <= 0 || sectionIndex > getIndexBeforeLoading()) {
            return
        }
        executor.execute(BandInsertTask(this, sectionIndex, band))
    }

    /**
     * If sectionTypes is non-empty, only the last row is redrawn and the loading row stays. If it
     * is empty, the last row is removed under the lock, the RecyclerView is told after the lock is
     * released, and every pending campaign is appended at the end.
     */
    fun removeLoadingItem() {
        if (!this.sectionTypes.isEmpty()) {
            try {
                notifyItemChanged(itemCount - 1)
            } catch (ignored: java.lang.Exception) {
            }
        } else {
            val index = itemCount - 1
            synchronized(this) {
                try {
                    items.removeAt(index)
                } catch (ignored: java.lang.Exception) {
                }
            }
            notifyItemRemoved(index)
            flushPendingCampaigns(this.pendingCampaigns)
        }
    }

    @Synchronized
    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Combines the view type with the row's position inside its section: view type 4 at section
     * position 2 gives 402. Two rows of the same type differ only by their section position.
     */
    @Synchronized
    override fun getItemId(position: Int): Long {
        return ((getItemViewType(position) * 100) + getSectionPosition(position)).toLong()
    }

    override fun getSectionType(position: Int): Enum<*> {
        // Treats the number as an ordinal, so 0 maps to the first SectionType2 constant; a number
        // past the last constant throws.
        return SectionType2.values()[position]
    }

    override fun getSectionAt(position: Int): Enum<*>? {
        // Read under the lock so it cannot race an insert; an index outside items throws.
        synchronized(this) {
            return this.items[position]
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Kept so CampaignViewCallback can post onto it.
        this.recyclerView = recyclerView
    }

    fun interface SectionsCallback {
        /**
         * Receives the loaded section types, or null.
         */
        fun onSectionsLoaded(elements: List<SectionType2>?)
    }

    /**
     * Cancels the seven super card binders while holding the adapter lock, so the cancels cannot
     * interleave with other synchronized work here. Other binders are not cancelled.
     */
    fun cancelAll() {
        synchronized(this) {
            if (this.bestFromWishList != null) {
                this.bestFromWishList.cancel()
            }
            if (this.worthTastingAgain != null) {
                this.worthTastingAgain.cancel()
            }
            if (this.favoriteRegionalStyle != null) {
                this.favoriteRegionalStyle.cancel()
            }
            if (this.mlRecommendation != null) {
                this.mlRecommendation.cancel()
            }
            if (this.bestSoltatorDeal != null) {
                this.bestSoltatorDeal.cancel()
            }
            if (this.topList != null) {
                this.topList.cancel()
            }
            if (this.numberOneWine != null) {
                this.numberOneWine.cancel()
            }
        }
    }

    /**
     * Carries the target row index and band into an InsertItemRunnable, which is posted to the
     * RecyclerView so the insert runs on that view's thread. With no RecyclerView attached the
     * result is dropped. onError only assigns a local and has no effect.
     */
    class CampaignViewCallback(private val index: Int, private val adapter: MerchandizingHomeAdapter, private val band: BaseBandAdapter<*, *>) : ResultCallback {
        val manager: MerchandizingHomeAdapter get() = adapter

        override fun onSuccess(vararg result: Any?) {
            val recyclerView = adapter.recyclerView
            recyclerView?.post(InsertItemRunnable(this, index, band, result))
        }

        override fun onError() {
            val index = INITIAL_INDEX
        }
    }

    /**
     * Both outcomes hand mainHandler a runnable that carries sectionType: a TaskRunner with the
     * result on success, and a DeferredActionRunnable on error.
     */
    class CampaignErrorCallback(private val adapter: MerchandizingHomeAdapter, private val sectionType: SectionType2) : ResultCallback {
        val manager: MerchandizingHomeAdapter get() = adapter

        override fun onSuccess(vararg result: Any?) {
            val index = INITIAL_INDEX
            val sectionType = this.sectionType
            sectionType.toString()
            adapter.mainHandler.a(TaskRunner(5, this, sectionType, result))
        }

        override fun onError() {
            val index = INITIAL_INDEX
            val sectionType = this.sectionType
            sectionType.toString()
            adapter.mainHandler.a(DeferredActionRunnable(14, this, sectionType))
        }
    }

    /**
     * Maps the campaign type to its section: explore band and wine band campaigns both become
     * EXPLORE rows. The row is added through addSection and the insert at index is then reported.
     * A null type does nothing. This method takes no lock itself; insertCampaigns and
     * flushPendingCampaigns call it while holding the adapter's lock.
     */
    fun insertCampaign(index: Int, campaign: MerchandizingCampaign) {
        Objects.toString(campaign.getType())
        if (null != campaign.getType()) {
            when (campaign.getType()) {
                Type.EXPLORE_BAND, Type.WINE_BAND_CAMPAIGN ->
                    addSection(index, SectionType2.EXPLORE, campaign)

                Type.BAZOOKA -> addSection(index, SectionType2.BAZOOKA, campaign)
                Type.CASE -> addSection(index, SectionType2.MERCHANDIZING_MIXED_CASE, campaign)
                Type.ARTICLE -> addSection(index, SectionType2.EDITORIAL_ARTICLE, campaign)
                Type.CAMPAIGN_COUPON_BAZOOKA -> addSection(index, SectionType2.CAMPAIGN_COUPON_BAZOOKA, campaign)
                Type.VINTAGES_LIST_BAND -> addSection(index, SectionType2.VINTAGE_LIST, campaign)
                else -> {}
            }
            notifyItemInserted(index)
        }
    }

    /**
     * The row type goes in at index, but the data is appended to the end of the binder's own list.
     * The binder lock is taken inside the adapter lock. The lookup is cast to BaseBandAdapter, so
     * a section whose binder is missing or of another kind throws.
     */
    @Synchronized
    fun <T> addSection(index: Int, section: SectionType2, adapterItem: T) {
        this.items.add(index, section)
        val band: BaseBandAdapter<*, *> = getBinder(section) as BaseBandAdapter<*, *>
        synchronized(band) { band.items.add(adapterItem) }
    }

    /**
     * Keeps the queue sorted by the key from SortKeyFunction(1), so insertCampaigns tries
     * campaigns in that order. Each new campaign also makes every waiting one try again.
     */
    @Synchronized
    fun addPendingCampaign(campaign: MerchandizingCampaign) {
        this.pendingCampaigns.add(campaign)
        this.pendingCampaigns.sortWith(Comparator.comparingInt(SortKeyFunction(1)))
        insertCampaigns(this.pendingCampaigns)
    }

    /**
     * Appends each campaign at the current end, ignoring its configured location, and then empties
     * the list. insertCampaign never changes the list, so the loop does not meet a concurrent
     * modification.
     */
    @Synchronized
    fun flushPendingCampaigns(pendingCampaigns: MutableList<MerchandizingCampaign>) {
        if (!pendingCampaigns.isEmpty()) {
            for (campaign in pendingCampaigns) {
                insertCampaign(itemCount, campaign)
            }
            pendingCampaigns.clear()
        }
    }

    /**
     * Empties the row list and each binder's data. Each binder lock is taken inside the adapter
     * lock, in the same order addSection uses. No RecyclerView notice is sent here.
     */
    @Synchronized
    fun clearAll() {
        this.items.clear()
        for (band in this.bands.values) {
            val baseBand = band as BaseBandAdapter<*, *>
            synchronized(baseBand) { baseBand.items.clear() }
        }
    }

    /**
     * Only queues work on executor, the same one scheduleInsertion uses; the adapter lock is held
     * just while queuing.
     */
    @Synchronized
    override fun onSuccess() {
        this.executor.execute(u_2(this, 19))
    }

    /**
     * Failures reported through ResultCallback2 are ignored.
     */
    override fun onError() {
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Finds the first occurrence of every super card type in items and returns the smallest of
         * those indices, or -1 when none appears. For example, super cards at 3 and 6 give 3.
         */
        @JvmStatic
        fun getMinIndex(items: MutableList<SectionType2>): Int {
            val indices: MutableList<Int> = ArrayList<Int>()
            val superCardTypes: MutableList<SectionType2> = SectionType2.superCardTypes()
            val iterator: MutableIterator<SectionType2> = superCardTypes.iterator()

            while (iterator.hasNext()) {
                val section = iterator.next()
                val index = items.indexOf(section)
                if (index != -1) {
                    indices.add(index)
                }
            }

            if (!indices.isEmpty()) {
                val min = Collections.min(indices) as Int
                return min
            } else {
                return -1
            }
        }

        /**
         * Uses the same scan as getMinIndex but returns the largest index: super cards at 3 and 6
         * give 6. Only the first occurrence of each type counts.
         */
        @JvmStatic
        fun getMaxIndex(items: MutableList<SectionType2>): Int {
            val indices = ArrayList<Int>()
            val superCardTypes: MutableList<SectionType2> = SectionType2.superCardTypes()
            val iterator: MutableIterator<SectionType2> = superCardTypes.iterator()

            while (iterator.hasNext()) {
                val section = iterator.next()
                val index = items.indexOf(section)
                if (index != -1) {
                    indices.add(index)
                }
            }

            if (!indices.isEmpty()) {
                val max = Collections.max(indices) as Int
                return max
            } else {
                return -1
            }
        }

        /**
         * Returns the position of the first super card, or null for an empty list or a list with
         * none. indexOf gives that same position, because the first match is also that type's
         * first occurrence.
         */
        @JvmStatic
        fun findFirstPresentIndex(sections: ArrayList<SectionType2>): Int? {
            if (!sections.isEmpty()) {
                for (sectionType in sections) {
                    if (sectionType.isSuperCard()) {
                        return sections.indexOf(sectionType)
                    }
                }
            }
            return null
        }

        // Places the style, grape and region preference cards in front of the last super card in the list.
        @JvmStatic
        fun moveTastePreferencesToFront(sections: ArrayList<SectionType2>) {
            if (!sections.isEmpty()) {
                // The index comes from the last super card and is taken before the three
                // preference types are removed. With [A, SC] and none of them present, the list
                // becomes [A, STYLE, GRAPE, REGION, SC]. All three are inserted even if they were
                // absent before.
                var cardPresentIndex: Int? = null
                for (position in sections.size - 1 downTo 0) {
                    val sectionType = sections[position]
                    if (sectionType.isSuperCard() && sectionType.isSuperCard()) {
                        cardPresentIndex = sections.indexOf(sectionType)
                        break
                    }
                }

                if (null != cardPresentIndex) {
                    val style: SectionType2 = SectionType2.STYLE_TASTE_PREFERENCE
                    sections.remove(style)
                    val grape: SectionType2 = SectionType2.GRAPE_TASTE_PREFERENCE
                    sections.remove(grape)
                    val region: SectionType2 = SectionType2.REGION_TASTE_PREFERENCE
                    sections.remove(region)

                    sections.add(cardPresentIndex, region)
                    sections.add(cardPresentIndex, grape)
                    sections.add(cardPresentIndex, style)
                }
            }
        }

        /**
         * Builds a new mutable list on every call, so a caller can reorder it, for example with
         * moveTastePreferencesToFront, without changing later results. The taste preference types
         * sit together in style, grape, region order.
         */
        @JvmStatic
        fun defaultSectionOrder(): ArrayList<SectionType2> {
            return java.util.ArrayList<SectionType2>(listOf(
                    SectionType2.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED,
                    SectionType2.COMPUTATIONAL_TOP_LISTS,
                    SectionType2.WINES_FROM_YOUR_WISH_LIST,
                    SectionType2.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS,
                    SectionType2.WORTH_TASTING_AGAIN,
                    SectionType2.FRIENDS_FAVORITES,
                    SectionType2.STYLE_TASTE_PREFERENCE,
                    SectionType2.GRAPE_TASTE_PREFERENCE,
                    SectionType2.REGION_TASTE_PREFERENCE,
                    SectionType2.EXPLORE_SOMETHING_NEW,
                    SectionType2.PRICE_AGENT_TOP_LIST,
                    SectionType2.BESTSELLERS,
                    SectionType2.EDITORIAL_TOP_LISTS,
                    SectionType2.HANDPICKED_SOLTATOR_OFFERS))
        }
    }
}
