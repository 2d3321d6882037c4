/*
 * Sends each LiveData update to one of ten screen-specific handlers, chosen by a caseIndex fixed
 * at construction. The handler casts target to the screen type it expects, and value to the type
 * that screen's LiveData emits. Any other index treats target as a function and passes the value
 * to it. Each handler writes the new data into the target's fields, adapters or views. If the
 * index and target don't match, the first update fails with a ClassCastException.
 */
package app.callbacks2

import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ViewFlipper
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.analytics.AnalyticsTracker
import app.callbacks.PriceFormatter
import app.callbacks4.CheckoutVolumePickerListener
import app.callbacks4.DecisionRefreshListener
import app.callbacks4.DecisionRetryListener
import app.callbacks4.QuantityClickListener
import app.callbacks4.ReviewShareFragment
import database.DatabaseHelper
import app.feed2.ArticleListAdapter
import app.feed2.DecisionBannerAdapter
import app.feed2.EditorialArticleSelector
import app.paging.LoadState
import app.viewmodels.RankingsViewModel
import com.squareup.picasso.Picasso
import com.soltator.activities.EditorialArticleActivity
import com.soltator.activities.FriendsListActivity
import com.soltator.activities.RankActivity
import com.soltator.databasemanager.vivinomodels.Merchant
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.databasemanager.vivinomodels.PriceAvailability
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.ReviewDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.Volume
import com.soltator.fragments.FilterMerchantFragment
import com.soltator.fragments.MerchantDiffCallback
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment
import com.soltator.helpers.NotificationHelper
import com.soltator.helpers.TextBinder
import com.soltator.helpers.VintageHelper
import com.soltator.jsonModels.DecisionResponse
import com.soltator.jsonModels.Rank
import com.soltator.jsonModels.Ranks
import com.soltator.jsonModels.Subtotal
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.elbevik.activities.WineClubPreviewActivity
import com.soltator.models.BannerGrid
import com.soltator.models.ChapterContentItemBase
import com.soltator.models.Default
import com.soltator.models.Explore
import com.soltator.models.ExploreBand
import com.soltator.models.OneVintage
import com.soltator.models.Slideshow
import com.soltator.models.TopListBand
import com.soltator.restmanager.jsonModels.MerchandizingCampaign
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.views.ViewUtils
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.Executors

/**
 * target and caseIndex must be paired correctly, because the selected branch casts target on every
 * update and never checks it.
 */
class LiveDataObserver(@JvmField val target: Any, @JvmField val caseIndex: Int) : Observer<Any?> {

    /**
     * A null value only gets through cases 1, 5, 7, 8 and 9 and the function branch; the non-null
     * casts in cases 0, 2, 3, 4 and 6 throw on null.
     */
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                // The Long is first stored through setFirst and then passed to
                // NotificationHelper.update along with the activity, in that order.
                val activity = target as MainNavActivity
                val it = value as Long
                activity.helper.setFirst(it)
                NotificationHelper.update(it, activity, true)
            }

            1 -> {
                // Builds the editorial article screen from a campaign; a null campaign closes the
                // activity instead.
                val activity = target as EditorialArticleActivity
                val it = value as MerchandizingCampaign?
                if (it != null) {
                    // The campaign is stored first because the following lines read
                    // activity.campaign rather than the emitted value.
                    activity.campaign = it
                    activity.title = it.headline
                    // The toolbar title is only set when the activity has an action bar.
                    activity.actionBar?.also {
                        it.title = activity.campaign.headline
                        ViewUtils.setActionBarTypeface(activity)
                    }
                    val featuredImage = activity.campaign.image
                    // The header image is only loaded when the campaign has an image object with a
                    // non-empty mobile URL.
                    if (featuredImage != null && !TextUtils.isEmpty(featuredImage.mobile)) {
                        Picasso.get().load(activity.campaign.image.mobile).into(activity.viewBinding.headerImage, null)
                    }
                    activity.viewBinding.appBar.addOnOffsetChangedListener(ArticleCloseListener(activity))
                    // The article list starts with an optional headline item, followed by the
                    // items that TextBinder parses from the campaign content.
                    val arrayList = ArrayList<ChapterContentItemBase>()
                    if (!TextUtils.isEmpty(activity.campaign.headline)) {
                        val type = Default.HeadingType.BOLD
                        // The headline becomes a markdown-style heading: "# ", the bold type's
                        // start tag, the text, its end tag, and a blank line.
                        arrayList.add (
                            Default("# " + type.startTag + activity.campaign.headline + type.endTag + "\n\n")
                        )
                    }
                    if (!TextUtils.isEmpty(activity.campaign.content)) {
                        arrayList.addAll(
                            TextBinder.parseContent(
                                activity.campaign.content, activity.campaign
                            )
                        )
                    }
                    // The adapter, background task and scroll listener are only set up when the
                    // article has at least one item.
                    if (!arrayList.isEmpty()) {
                        // Every item gets the same source label. Items of the six listed types are
                        // also added to the tracker list for that type. return@forEach only skips
                        // to the next item, so other types stay only in the article list.
                        arrayList.forEach {
                            it.source = "Editorial-Article-" + activity.campaign.config.campaignId
                            activity.helpfulReviewTracker.apply {
                                if (it is Explore) {
                                    explores.add(it)
                                    return@forEach
                                } else if (it is OneVintage) {
                                    oneVintages.add(it)
                                    return@forEach
                                } else if (it is TopListBand) {
                                    topListBands.add(it)
                                    return@forEach
                                } else if (it is ExploreBand) {
                                    exploreBands.add(it)
                                    return@forEach
                                } else if (it is BannerGrid) {
                                    bannerGrids.add(it)
                                    return@forEach
                                } else if (it is Slideshow) {
                                    slideshows.add(it)
                                    return@forEach
                                } else {
                                    return@forEach
                                }
                            }
                        }
                        // The adapter is created and attached to the RecyclerView before
                        // replaceItems, so the items go into the adapter that is on screen.
                        with(activity) {
                            EditorialArticleSelector(
                                this,
                                supportFragmentManager,
                                EditorialVintageTracker(this, campaign),
                                campaign.config.campaignId,
                                EditorialAdventureAdapterListener(this),
                                helpfulReviewTracker
                            ).let { articleAdapter = it }
                            viewBinding.recyclerView.setAdapter(articleAdapter)
                            articleAdapter.replaceItems(arrayList)
                            // Each such emission creates a new single-thread executor to run this
                            // task.
                            Executors.newSingleThreadExecutor().execute (
                                androidx.appcompat.widget.x0_2(
                                    this,
                                    15
                                )
                            )
                            // The display metrics are read once here, so the scroll listener works
                            // with the screen size from setup time.
                            val displayMetrics1 = DisplayMetrics()
                            windowManager.defaultDisplay.getMetrics(displayMetrics1)
                            viewBinding.recyclerView.addOnScrollListener (
                                EditorialScrollListener(activity, displayMetrics1, campaign)
                            )
                        }
                    }
                    // The show event is only sent when cmsContentId is non-null, and it is sent
                    // even when the article list was empty.
                    activity.campaign.cmsContentId?.let {
                        activity.analytics.trackEvent (
                            AnalyticsTracker.AnalyticsEvent.CAMPAIGN_ARTICLE_SHOW,
                            "Campaign type", activity.campaign.cmsCampaignType,
                            "Campaign id", activity.campaign.cmsContentId,
                            "Campaign name", activity.campaign.cmsCampaignName
                        )
                    }
                } else {
                    // With no campaign, the activity finishes through its exit transition and logs
                    // a warning.
                    activity.supportFinishAfterTransition()
                    Log.w("EditorialArticleActivity", "No valid article was returned - perhaps the article conditions are not met ?")
                }

            }

            2 -> {
                ((target as FriendsListActivity).binding.viewFlipper as ViewFlipper).displayedChild = value as Int
            }

            3 -> {
                // Appends one page of rankings to pendingItems, moves the paging window, and
                // redraws the list section named after the ranking description.
                val activity = target as RankActivity
                val ranks = value as Ranks
                val it: List<Rank>? = ranks.getRankings()
                val list = activity.pendingItems
                val listLoading: Rank = activity.footerRank
                // A null or empty page skips to the end, where only the footer is removed and the
                // adapter is refreshed.
                if (it != null && !ranks.getRankings().isEmpty()) {
                    val rankingViewModel: RankingsViewModel = activity.viewModel
                    // First page: the offset goes from 0 to 3 and the limit grows by 14. After
                    // appending, the footer row is added once the whole list has at least 3
                    // entries.
                    if (rankingViewModel.offset == 0) {
                        val dv = rankingViewModel.offset
                        rankingViewModel.offset = dv + 3
                        val dv1 = rankingViewModel.limit
                        rankingViewModel.limit = dv1 + 14
                        activity.screenName = ranks.getDescription()
                        // The footer is taken out before appending so that, when it is added back,
                        // it stays the last row.
                        if (list.contains(listLoading)) {
                            list.remove(listLoading)
                        }
                        list.addAll(ranks.getRankings())
                        if (list.size >= 3) {
                            list.add(listLoading)
                        }
                    } else {
                        val dv1 = rankingViewModel.offset
                        // Later pages: an offset below 20 jumps to 20, otherwise it grows by 20,
                        // so 3 becomes 20 and 20 becomes 40. The footer is only re-added when this
                        // page returned at least 17 rankings.
                        rankingViewModel.offset = if (dv1 < 20) 20 else dv1 + 20
                        rankingViewModel.limit = 20
                        activity.screenName = ranks.getDescription()
                        if (list.contains(listLoading)) {
                            list.remove(listLoading)
                        }
                        list.addAll(ranks.getRankings())
                        if (ranks.getRankings().size >= 17) {
                            list.add(listLoading)
                        }
                    }
                    if (!list.isEmpty()) {
                        // Sections are keyed by screenName in upper case for the default locale.
                        // An existing section is refilled; otherwise a new one is added with a
                        // copy of the list.
                        val listAdapter1 = activity.rankAdapter.getSection(activity.screenName.uppercase(Locale.getDefault())) as ArticleListAdapter?
                        if (listAdapter1 == null) {
                            activity.rankAdapter.addSection (
                                activity.screenName.uppercase(Locale.getDefault()), ArticleListAdapter(
                                    activity,
                                    ArrayList(list),
                                    activity.userId,
                                    activity.helper.isPremium()
                                )
                            )
                        } else {
                            // Change notifications are off while the section is cleared and
                            // refilled, and the notifyDataSetChanged call below refreshes the
                            // whole adapter afterwards.
                            listAdapter1.setNotifyOnChange(false)
                            listAdapter1.clear()
                            listAdapter1.addAll(list)
                            listAdapter1.setNotifyOnChange(true)
                        }
                    }
                    activity.rankAdapter.notifyDataSetChanged()
                    // The return keeps the empty-page cleanup below from running after a
                    // successful page.
                    return
                }
                // With no rankings the footer row is removed, so the loading indicator disappears.
                if (list.contains(listLoading)) {
                    list.remove(listLoading)
                }
                activity.rankAdapter.notifyDataSetChanged()
            }

            4 -> {
                // The old map is kept before the field is replaced, so DiffUtil compares old with
                // new. The new map is already in place when the updates reach the adapter.
                val adapter = target as FilterMerchantFragment.MerchantAdapter
                val map = value as Map<Long, Merchant>
                val merchantsById = adapter.merchantsById
                adapter.merchantsById = map
                DiffUtil.calculateDiff(MerchantDiffCallback(adapter, merchantsById, map)).dispatchUpdatesTo(adapter)
            }

            5 -> {
                // The first decision goes to decisionAdHelper and the second to
                // extraDecisionAdHelper; any further entries are ignored. Nothing happens while
                // cardsAdapter is null.
                val it = value as List<DecisionResponse>?
                if (it != null) {
                    val fragment = target as ProfileHostFragment
                    if (fragment.cardsAdapter != null) {
                        val size = it.size
                        if (size > 0) {
                            it.getOrNull(0)?.let {
                                // The fragment.activity check comes before requireActivity, which
                                // would throw if the fragment were detached.
                                if (fragment.activity != null) {
                                    val arrayList = ArrayList<DecisionResponse>()
                                    arrayList.add(it)
                                    fragment.decisionAdHelper.loadDecisions(
                                        fragment.requireActivity(), arrayList,
                                        DecisionRefreshListener(fragment)
                                    )
                                    val firstBanner2 = fragment.decisionAdHelper
                                    firstBanner2.decisionsReady = true
                                    firstBanner2.decisions = arrayList
                                    // The header binder only gets the helper if it exists at this
                                    // point.
                                    fragment.headerBinder?.adHelper = firstBanner2
                                }
                            }
                        }
                        if (size > 1) {
                            it.getOrNull(1)?.let {
                                if (fragment.activity != null) {
                                    val arrayList = ArrayList<DecisionResponse>()
                                    arrayList.add(it)
                                    fragment.extraDecisionAdHelper.loadDecisions(
                                        fragment.requireActivity(), arrayList,
                                        DecisionRetryListener(fragment)
                                    )
                                    val secondBanner2 = fragment.extraDecisionAdHelper
                                    secondBanner2.decisionsReady = true
                                    secondBanner2.decisions = arrayList
                                    val size2 = arrayList.size
                                    // arrayList holds exactly one decision here, so only the first
                                    // banner presenter is updated. It is only redrawn if it is
                                    // currently one of cardsAdapter's items.
                                    for (i in 0..<size2) {
                                        val dr = arrayList.get(i)
                                        val cardPresenters = fragment.decisionBanners
                                        if (i < cardPresenters.size) {
                                            val bannerPresenter = cardPresenters.get(i) as DecisionBannerAdapter
                                            bannerPresenter.decision = dr
                                            if (fragment.cardsAdapter.items.contains(bannerPresenter)) {
                                                bannerPresenter.notifyChanged()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            6 -> {
                // Sets up the quantity picker from a subtotal and then logs a buy event for the
                // fragment's vintage.
                val fragment = target as QuantityPickerBottomSheetDialogFragment
                val subtotal = value as Subtotal
                val volume: Volume? = DatabaseHelper.getVolumeDao2().load(subtotal.bottleTypeId)
                fragment.volume = volume
                // If the bottle type has no stored volume, the sheet is dismissed, but the
                // analytics part below still runs.
                if (volume == null) {
                    Log.w("QuantityPickerBottomSheetDialogFragment", "volume is null")
                    fragment.dismiss()
                } else {
                    fragment.binding.bottleType.setText(volume.getName())
                    // The count is read before showSubtotal. If it is non-zero, the price is
                    // requested again for the subtotal's price id and the progress bar fades in.
                    val bottleCount = fragment.bottleCount
                    fragment.showSubtotal(subtotal)
                    if (bottleCount != 0) {
                        fragment.previousBottleCount = fragment.bottleCount
                        fragment.bottleCount = bottleCount
                        fragment.viewModel.updatePrice(subtotal.requestedPriceId, bottleCount)
                        fragment.binding.progressBar.animate().alpha(1.0f)
                    }
                    // The volume picker is only shown when the subtotal offers other bottle sizes.
                    if (!subtotal.otherSizes.isEmpty()) {
                        fragment.binding.volumeGroup.setVisibility(View.VISIBLE)
                        fragment.binding.bottleType.setOnClickListener(com.facebook.internal.q_2(fragment, 21))
                        // Slot 0 holds the current volume and its price. For example, 2 other
                        // sizes with a stored volume give length 3 and picker values 0 to 2.
                        val length = subtotal.otherSizes.size + 1
                        val volumeNames = arrayOfNulls<String>(length)
                        val prices = arrayOfNulls<CheckoutPriceBackend>(subtotal.otherSizes.size + 1)
                        volumeNames[0] = fragment.volume.getName()
                        prices[0] = fragment.checkoutPrice
                        // Sizes without a known volume are skipped
                        var index = 1
                        for (backend in subtotal.otherSizes) {
                            val otherVolume: Volume? = DatabaseHelper.getVolumeDao2().load(backend.bottle_type_id)
                            if (otherVolume != null) {
                                volumeNames[index] = otherVolume.getName()
                                prices[index] = backend
                                index++
                            }
                        }
                        // Unused trailing slots are cut off the displayed values. For example,
                        // with 3 other sizes where one has no volume, length is 4, index ends at
                        // 3, and the picker covers 0 to 2; prices keeps its last slot as null.
                        fragment.binding.bottleTypes.setDisplayedValues(volumeNames.copyOf(index))
                        fragment.binding.bottleTypes.setMinValue(0)
                        fragment.binding.bottleTypes.setMaxValue(index - 1)
                        // The listener gets the full prices and volumeNames arrays, which line up
                        // with picker positions.
                        fragment.binding.bottleTypes.setOnValueChangedListener(CheckoutVolumePickerListener(fragment, prices, volumeNames, subtotal))
                        fragment.binding.bottleTypes.setOnClickListener(QuantityClickListener(fragment, 1))
                    }
                }
                val vintageId: Long = fragment.vintageId
                val merchantId: Long? = fragment.merchantId
                val checkoutPrice = fragment.checkoutPrice
                val source: String? = fragment.sourceString
                // The buy event is only sent when the vintage exists in the local database.
                val vintage: Vintage? = DatabaseHelper.getVintageDao2().load(vintageId)
                if (vintage != null) {
                    val name = vintage.getLocal_wine().getName()
                    // A missing winery, region or wine style is logged as an empty name.
                    val wineryName = if (vintage.getLocal_wine().getLocal_winery() != null) vintage.getLocal_wine().getLocal_winery().getName() else ""
                    val vintageName = vintage.getName()
                    // Ratings are logged as 0 when the vintage has no statistics.
                    var ratingsAverage: Float? = 0.0f
                    var ratingsCount: Int? = 0
                    if (vintage.getLocal_statistics() != null) {
                        ratingsAverage = vintage.getLocal_statistics().getRatings_average()
                        ratingsCount = vintage.getLocal_statistics().getRatings_count()
                    }
                    val priceAvailability: PriceAvailability? = vintage.getPriceAvailability()
                    val averagePrice: String?
                    val currencyCode: String?
                    if (priceAvailability != null && priceAvailability.getCurrency() != null && priceAvailability.getMedian() != null) {
                        averagePrice = PriceFormatter.format(priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency())
                        currencyCode = priceAvailability.getCurrency().getCurrencyCode()
                    } else {
                        averagePrice = ""
                        currencyCode = ""
                    }
                    // The type id is turned into a String by concatenating it with an empty
                    // string.
                    val typeId = "" + vintage.getLocal_wine().getType_id()
                    // Latest review of this vintage
                    val review: Review? = DatabaseHelper.getReviewDao2().queryBuilder()
                        .where(ReviewDao.Properties.VintageId.eq(vintage.getId()))
                        .orderDesc(ReviewDao.Properties.Created_at)
                        .limit(1)
                        .unique()
                    // With no review of this vintage, the user rating is logged as 0.
                    val rating: Float = if (review != null) review.getRating() else 0.0f
                    val regionName = if (vintage.getLocal_wine().getLocal_region() != null) vintage.getLocal_wine().getLocal_region().getName() else ""
                    val country = VintageHelper.getWineCountry(vintage)
                    val wineStyleName = if (vintage.getLocal_wine().getWineStyle() != null) vintage.getLocal_wine().getWineStyle().getName() else ""

                    var retailerId = 0L
                    var retailerName: String? = ""
                    // With no merchantId the retailer stays at 0 and "". If loading fails or
                    // returns no merchant, the id falls back to 0 and the name stays "".
                    if (merchantId != null) {
                        try {
                            val merchant = DatabaseHelper.getMerchantDao2().load(merchantId)
                            retailerId = merchant.getId()
                            retailerName = try {
                                merchant.getName()
                            } catch (e: Exception) {
                                ""
                            }
                        } catch (e: Exception) {
                            retailerId = 0L
                        }
                    }

                    var retailerPrice = 0.0
                    var retailerCurrency: String?
                    try {
                        retailerPrice = checkoutPrice.amount.toDouble()
                        retailerCurrency = checkoutPrice.currency
                    } catch (e: Exception) {
                        Log.e("QuantityPickerBottomSheetDialogFragment", "Exception", e)
                        retailerCurrency = ""
                    }
                    // Keys and values alternate in this array, which is spread into trackEvent as
                    // varargs.
                    val serializables = arrayOf<Serializable?>(
                        "wine_name", name, "winery_name", wineryName, "vintage_name", vintageName,
                        "avg_rate", ratingsAverage, "avg_price", averagePrice, "currency", currencyCode,
                        "total_rating", ratingsCount, "type", typeId, "user_rate", rating, "region", regionName,
                        "country", country, "winestyle", wineStyleName, "retailer_id", retailerId,
                        "retailer_name", retailerName, "retailer_price", retailerPrice,
                        "retailer_price_currency", retailerCurrency, "Source", source, "Merchant id", merchantId
                    )
                    fragment.storage.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_BUY, *serializables)
                    fragment.storage.removeTag("Event occurrences Wine - Button -  Buy")
                }
                // The plus button is enabled again on every path, including after a dismiss.
                fragment.binding.plus.setEnabled(true)
            }

            7 -> {
                (target as ReviewShareFragment).let {
                    val placeInfo = it.adapter
                    placeInfo.place = value as Place?
                    placeInfo.notifyItemChanged(0)
                    it.loadOfflinePlaces()
                }
            }

            8 -> {
                // The emitted value is ignored. While the static enabled flag is set, it is
                // cleared and the task is posted with a 1000 ms delay; otherwise the task is
                // posted at once.
                val activity = target as UserPreferenceActivity
                if (UserPreferenceActivity.enabled) {
                    UserPreferenceActivity.enabled = false
                    activity.binding.container.postDelayed (
                        androidx.appcompat.widget.f1_2(
                            activity,
                            19
                        ), 1000
                    )
                } else {
                    activity.binding.container.post (
                        androidx.activity.k_2(
                            activity,
                            29
                        )
                    )
                }
            }

            9 -> {
                val activity = target as WineClubPreviewActivity
                val state = value as LoadState?
                val z = !LoadState.RUNNING.equals(state)
                // Nothing changes if the selector has no shipping container view.
                activity.stateSelector.let {
                    if (it.shippingContainerView != null) {
                        it.shippingContainerView.setEnabled(z)
                        it.shippingContainerView.setAlpha(if (!z) 0.5f else 1.0f)
                    }
                }
            }

            else -> {
                (target as (Any?) -> Unit).invoke(value)
            }
        }
    }
}
