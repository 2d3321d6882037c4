/*
 * Shows every merchant offer for one wine's vintage: a header with the bottle, names and rating,
 * and below it a single RecyclerView list built from ordered sections. onCreate binds the views by
 * hand, loads the wine from the local database, requests its highlights and registers
 * BuyingOptionsObserver on the resulting LiveData. A vintage reaches the screen through
 * loadVintage, which reads the local database or fetches the vintage and saves it first, and then
 * through showVintage, which fills the header. showVintage rebuilds the list only when
 * vintageCache holds an entry for that vintage id. The activity and BuyingOptionsAdapter share the
 * merchant lists and item lists held as activity fields. The adapter must exist before showVintage
 * runs.
 */
package com.soltator.activities

import app.feed2.VintageListAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import buyingoptions.BuyingOptionOnlineHeaderHolder
import buyingoptions.BuyingOptionOnlineItemHolder
import buyingoptions.BuyingOptionsOnlineItemClickListener
import buyingoptions.ShowOnlineShopsHolder
import buyingoptions.SortHolder
import buyingoptions.SoltatorHolder
import buyingoptions.SoltatorItemClickListener
import buyingoptions.SoltatorPriceClickListener
import cache.VintageCacheEntry
import com.google.android.material.appbar.AppBarLayout
import com.soltator.CoreApplication
import com.soltator.checkout.R as CheckoutR
import com.soltator.databasemanager.othermodels.Address
import com.soltator.databasemanager.othermodels.CheckoutPrice
import com.soltator.databasemanager.othermodels.WineHighlightType
import com.soltator.databasemanager.vivinomodels.StatisticsStatus
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.Wine
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.MerchantHelper
import com.soltator.helpers.PriceStrikeHelper
import com.soltator.helpers.ScanSource
import com.soltator.helpers.UsStateUtils
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.ViewModelHelper
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.jsonModels.MerchantWithCheckoutPrices
import com.soltator.restmanager.R as RestR
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.retrofit.TopListInclude
import com.soltator.views.DropShadowViewHolder
import com.soltator.views.IndicatorRatingBar
import com.soltator.views.ViewUtils
import database.DatabaseHelper
import databinding.ActivityBuyingOptionsBinding
import databinding.BuyingOptionHeaderIncludeBinding
import app.events.CartUpdatedEvent
import com.squareup.picasso.Picasso
import app.callbacks2.BuyingOptionsClickListener
import app.callbacks2.BuyingOptionsObserver
import app.locale.LocaleManager
import app.callbacks.PriceFormatter
import app.viewmodels.WineHighlightsCallback
import app.viewmodels.WineIndexViewModel
import soltator.web.app.R
import java.util.Locale
import java.util.Random
import kotlin.math.roundToInt

/**
 * Holds the screen's state in public fields so that outside helpers, such as the observer and
 * click listeners, can read and update it. The list content is rebuilt from these fields each time
 * showVintage finds cached data.
 */
class BuyingOptionsActivity : BaseShoppingCartIconFragmentActivity() {
    /**
     * Tells the cart icon base class which source tag to report for this screen.
     */
    override fun getCartPresenter(): BuyingOptionsSource = BuyingOptionsSource.BUYING_OPTIONS

    /**
     * Merchant price rows in recommended order, one row per merchant and bottle type, built in
     * showVintage. sortMerchants copies them back into the adapter to restore this order after a
     * price sort.
     */
    @JvmField
    val merchantItems = ArrayList<BuyingOptionItem>()
    /**
     * Online-shop rows appended by addOnlineItems; it never clears this list, so showVintage
     * clears it before each rebuild. The first element marks the online row drawn without a
     * breaker line.
     */
    @JvmField
    val onlineItems = ArrayList<BuyingOptionItem>()
    /**
     * Priced merchants for the current vintage, replaced from the vintageCache entry in
     * showVintage. They are also handed to the online item click listener.
     */
    @JvmField
    var merchantsWithPrices = ArrayList<MerchantWithCheckoutPrices>()
    /**
     * Online merchants for the current vintage, taken from the same cache entry. A non-empty list
     * adds the show-all-online-shops row.
     */
    @JvmField
    var onlineMerchants = ArrayList<MerchantWithCheckoutPrices>()
    /**
     * Loaded by id in onCreate and null if the database has no such row. It is passed to every
     * merchant row holder and is checked when labelling vintages without text.
     */
    @JvmField
    var wine: Wine? = null
    /**
     * Optional image from the launching intent; when set, it takes precedence over the vintage's
     * local bottle URI in the header.
     */
    @JvmField
    var bottleShotImage: String? = null
    /**
     * Read from the intent with -1 when absent; only forwarded to the online item click listener.
     */
    @JvmField
    var requestedVintageId: Long = 0
    /**
     * Created at the end of onCreate; showVintage and sortMerchants use it without checks, so they
     * must not run before onCreate has set it.
     */
    lateinit var adapter: BuyingOptionsAdapter
    /**
     * Source screen from the intent extras; forwarded to price click listeners.
     */
    @JvmField
    var fromScreen: ScanSource? = null
    /**
     * Selects the order sortMerchants applies: true restores merchantItems order, false sorts by
     * cheapest price.
     */
    @JvmField
    var sortByRecommended = true
    /**
     * Loaded merchant data keyed by vintage id. showVintage builds the list only for ids found
     * here; for other ids it leaves the list as it is and turns nested scrolling off.
     */
    @JvmField
    val vintageCache = HashMap<Long?, VintageCacheEntry>()
    /**
     * Built by hand in onCreate from looked-up child views instead of through an inflate helper.
     */
    lateinit var binding: ActivityBuyingOptionsBinding
    /** The merchant offer (with its market) of each priced vintage, by vintage id. */
    @JvmField
    val priceInfoByVintage = HashMap<Long, app.pricing.VintagePriceInfo>()
    /**
     * Obtained from ViewModelProvider, so it outlives configuration changes; its highlights
     * LiveData feeds BuyingOptionsObserver.
     */
    lateinit var viewModel: WineIndexViewModel

    /**
     * Each lookup stores its id in missingId (or headerMissingId) before searching, so a null
     * result can jump out of its labelled run block and the throw below it reports the id that
     * failed. A successful pass reaches the plain return and never hits either throw.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(CheckoutR.layout.activity_buying_options, null, false)

        // Bind the views; a missing view fails with its resource name
        var missingId = CheckoutR.id.app_bar
        // return@lookup leaves this block and falls through to the outer throw, which resolves
        // missingId; the view lookups must keep this store-then-search order.
        run lookup@{
            val appBar = ViewBindings.findChildViewById<View>(view, missingId) as AppBarLayout? ?: return@lookup
            missingId = CheckoutR.id.available_vintages
            val availableVintages = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView? ?: return@lookup
            missingId = CheckoutR.id.available_vintages_container
            val availableVintagesContainer = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@lookup
            missingId = CheckoutR.id.buying_option_header_include
            val headerView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup
            // Header views are searched inside the included header view, so a separate id variable
            // and the inner throw use that view's resources for the name.
            var headerMissingId = CheckoutR.id.bottle
            // return@header skips to the throw right after this block and reports headerMissingId.
            run header@{
                val bottle = ViewBindings.findChildViewById<View>(headerView, headerMissingId) as ImageView? ?: return@header
                headerMissingId = CheckoutR.id.buying_option_header
                val buyingOptionHeader = ViewBindings.findChildViewById<View>(headerView, headerMissingId) as LinearLayout? ?: return@header
                headerMissingId = CheckoutR.id.indicator_rating_bar
                val indicatorRatingBar = ViewBindings.findChildViewById<View>(headerView, headerMissingId) as IndicatorRatingBar? ?: return@header
                headerMissingId = CheckoutR.id.progress_bar_vintage
                val progressBarVintage = ViewBindings.findChildViewById<View>(headerView, headerMissingId) as RelativeLayout? ?: return@header
                headerMissingId = CheckoutR.id.rating
                val rating = ViewBindings.findChildViewById<View>(headerView, headerMissingId) as TextView? ?: return@header
                headerMissingId = CheckoutR.id.reviews
                val reviews = ViewBindings.findChildViewById<View>(headerView, headerMissingId) as TextView? ?: return@header
                headerMissingId = CheckoutR.id.wine_name
                val wineName = ViewBindings.findChildViewById<View>(headerView, headerMissingId) as TextView? ?: return@header
                headerMissingId = CheckoutR.id.winery_name
                val wineryName = ViewBindings.findChildViewById<View>(headerView, headerMissingId) as TextView? ?: return@header
                val header = BuyingOptionHeaderIncludeBinding(
                    headerView as RelativeLayout, bottle, buyingOptionHeader, indicatorRatingBar,
                    progressBarVintage, rating, reviews, wineName, wineryName
                )
                // These two lookups run inside the header block but search the root view and exit
                // with return@lookup, so their failures are reported through the outer throw with
                // missingId.
                missingId = CheckoutR.id.progress_bar_available_vintages
                val progressBarAvailableVintages = ViewBindings.findChildViewById<View>(view, missingId) as RelativeLayout? ?: return@lookup
                missingId = CheckoutR.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView? ?: return@lookup
                binding = ActivityBuyingOptionsBinding(
                    view as RelativeLayout, appBar, availableVintages, availableVintagesContainer,
                    header, progressBarAvailableVintages, recyclerView
                )

                ViewModelHelper.getInstance()
                viewModel = ViewModelProvider(this).get(WineIndexViewModel::class.java)

                // The content view is set before the action bar is touched; supportActionBar is
                // asserted non-null, so a theme without an action bar would throw here.
                setContentView(binding.root)
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setDisplayShowHomeEnabled(true)
                ViewUtils.setActionBarTypeface(this)

                // Every id extra defaults to -1, and so does everything when there are no extras
                // at all, which then leads to the finish branch below.
                val extras = intent.extras
                var vintageId = -1L
                val wineId: Long
                if (extras != null) {
                    vintageId = extras.getLong("VINTAGE_ID", -1L)
                    wineId = extras.getLong("wine_id", -1L)
                    requestedVintageId = extras.getLong("requested_vintage_id", -1L)
                    bottleShotImage = extras.getString("bottle_shot_image")
                    fromScreen = extras.getSerializable("FROM_SCREEN") as ScanSource?
                } else {
                    wineId = -1L
                }

                // Only a positive wine id opens the screen; vintageId may still be -1 here and is
                // passed to the observer as it is.
                if (wineId > 0) {
                    // load may return null; wine stays nullable and later code checks it.
                    wine = DatabaseHelper.getWineDao2().load(wineId)
                    binding.content.visibility = View.VISIBLE

                    // The saved state and country preferences scope the highlights request;
                    // Address.getStateCode turns the stored region into the code sent to the API.
                    val region = preferences.getString("pref_key_state", null)
                    val country = preferences.getString("pref_key_country", null)
                    val stateCode = Address.getStateCode(region, resources)
                    // The callback writes the response into viewModel.highlights, and the observer
                    // registered next receives it.
                    viewModel.api.getWineHighlights(wineId, 0, 3, country, stateCode)
                        .enqueue(WineHighlightsCallback(viewModel) as retrofit2.Callback<List<com.soltator.restmanager.vivinomodels.WineHighlightBackend>>)

                    // LiveData delivers to this observer only once the activity is at least
                    // started, which is after the adapter below has been created.
                    viewModel.highlights.observe(this, BuyingOptionsObserver(this, vintageId, wineId))
                } else {
                    // Without a wine id the screen closes, but the adapter is still created below
                    // so that the lateinit field is set.
                    supportFinishAfterTransition()
                }

                adapter = BuyingOptionsAdapter()
                binding.list.adapter = adapter
                return
            }
            throw NullPointerException("Missing required view with ID: " + headerView.resources.getResourceName(headerMissingId))
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: CartUpdatedEvent) {
        val cartIconHelper = getCartIconHelper()
        cartIconHelper.count = event.count
        cartIconHelper.update()
    }

    /**
     * Overload for a vintage id; a call with a Vintage? argument resolves to the other
     * showVintage, so this one is only a named entry to loadVintage.
     */
    fun showVintage(vintageId: Long) = loadVintage(vintageId)

    /**
     * Shows the header spinner, then uses the local database row if present; otherwise it fetches
     * the vintage and saves it before showing it. showVintage hides the spinner only when it
     * receives a non-null vintage.
     */
    fun loadVintage(vintageId: Long) {
        binding.header.progressBarVintage.visibility = View.VISIBLE
        val vintage = DatabaseHelper.getVintageDao2().load(vintageId)
        if (vintage != null) {
            showVintage(vintage)
        } else {
            // The saved state preference is passed as the last argument so the returned data
            // matches the user's region.
            apiService.getVintageDetails(
                vintageId.toString(), true, TopListInclude.reference, true, null, null,
                preferences.getString("pref_key_state", null)
            ).enqueue(object : retrofit2.Callback<VintageBackend> {
                override fun onResponse(call: retrofit2.Call<VintageBackend>, response: retrofit2.Response<VintageBackend>) {
                    // On an unsuccessful response nothing is called, so the header spinner keeps
                    // showing.
                    if (response.isSuccessful()) {
                        // A successful response is assumed to carry a body; a null body throws
                        // here.
                        val body = response.body()!!
                        VintageHelper.saveVintageBackend(body, false)
                        // The vintage is reloaded from the database after saving, so showVintage
                        // gets the stored form; a null load is ignored by showVintage.
                        val loadedVintage = DatabaseHelper.getVintageDao2().load(body.id)
                        showVintage(loadedVintage)
                    }
                }

                override fun onFailure(call: retrofit2.Call<VintageBackend>, t: Throwable) {
                    // showVintage ignores null, so a failed request leaves the header as it was,
                    // with the spinner visible.
                    showVintage(null)
                }
            })
        }
    }

    /**
     * One list row: its section, its view type (a layout resource id that onCreateViewHolder and
     * onBindViewHolder switch on) and an optional Pair payload. Merchant rows carry merchant and
     * price list, online rows carry merchant and one price, header rows carry null.
     */
    class BuyingOptionItem(@JvmField val section: BuyingOptionSection, @JvmField val viewType: Int, data: Pair<*, *>?) {
        @JvmField
        val data: Any? = data
        /**
         * Drawn from the shared Random when the item is built, so rebuilt rows get new ids even
         * when they show the same merchant; getItemId returns it.
         */
        @JvmField
        val id: Long = RANDOM.nextLong()
    }

    /**
     * The declaration order is the display order: the adapter's init fills its LinkedHashMap from
     * values(), and every position walk follows that order.
     */
    enum class BuyingOptionSection {
        MERCHANT_COUNT_AND_SORT_BY, VC_ITEM, SHOW_ONLINE_SHOPS, BUY_ONLINE_ITEM, BUY_ONLINE_ITEM_DROP_SHADOW
    }

    /**
     * Does nothing for null. Fills the header from the vintage, and when the cache holds its data
     * it rebuilds the sections: merchant rows, show-all-online row and count-and-sort row, applies
     * the current sort and logs counts.
     */
    fun showVintage(vintageArg: Vintage?) {
        vintageArg?.also { vintage ->
            binding.header.progressBarVintage.visibility = View.GONE

            // Chosen by wine type; it is the placeholder while an image loads and the image itself
            // when there is no image source.
            val fallbackDrawable = VintageListAdapter.getBottleImage(vintage.local_wine?.type_id)
            val hasBottleImage: Boolean
            val bottleShot = bottleShotImage
            // The intent's image wins over the local bottle URI; hasBottleImage records whether
            // any real image source was used and is passed to the header click listener.
            if (bottleShot != null) {
                val creator = Picasso.get().load(bottleShot)
                creator.fit()
                creator.centerInside()
                creator.placeholder(fallbackDrawable)
                creator.into(binding.header.bottle, null)
                hasBottleImage = true
            } else {
                val uri = VintageHelper.getLocalBottleUri(vintage)
                if (uri == null) {
                    binding.header.bottle.setImageResource(fallbackDrawable)
                    hasBottleImage = false
                } else {
                    val creator = Picasso.get().load(uri)
                    creator.fit()
                    creator.centerInside()
                    creator.placeholder(fallbackDrawable)
                    creator.into(binding.header.bottle, null)
                    hasBottleImage = true
                }
            }

            binding.header.wineryName.text = VintageHelper.getWineryName(vintage)
            binding.header.wineName.text = VintageHelper.getWineNameWithYear(vintage)
            val statistics = VintageHelper.toLocalStatistics(vintage)
            val ratingsCount = statistics.ratingsCount
            // Rating and count views are written only when there is at least one rating; otherwise
            // the header keeps whatever it showed before.
            if (ratingsCount != null && ratingsCount.toInt() > 0) {
                statistics.ratingsAverage?.also {
                    binding.header.rating.text = it.toString()
                    binding.header.indicatorRatingBar.setRating(it)
                }

                // The count text color is reset first because a low count below turns it ruby, and
                // this view is reused for every vintage shown.
                binding.header.reviews.also { ratingCountText ->
                    ratingCountText.setTextColor(androidx.core.content.ContextCompat.getColor(ratingCountText.context, RestR.color.smoke_light))
                    statistics.ratingsCount?.also {
                        // The rounded count picks the plural form; e.g. 3.0 gives 3.
                        val ratingsCount = it.toFloat().roundToInt()
                        // A below-threshold status with 10 or fewer ratings shows the
                        // only-x-ratings text (7 gives that plural with 7), and with more it shows
                        // the all-vintages text. Otherwise more than 10 ratings use the normal
                        // plural, and 10 or fewer use the low-count plural in ruby.
                        if (StatisticsStatus.BELOW_THRESHOLD == statistics.status) {
                            if (statistics.ratingsCount!!.toInt() <= 10) {
                                ratingCountText.text = Html.fromHtml(ratingCountText.resources.getQuantityString(RestR.plurals.only_x_rating, statistics.ratingsCount!!.toInt(), statistics.ratingsCount))
                            } else {
                                ratingCountText.text = Html.fromHtml(ratingCountText.resources.getString(RestR.string.based_on_all_vintages))
                            }
                        } else if (statistics.ratingsCount!!.toInt() > 10) {
                            ratingCountText.text = ratingCountText.resources.getQuantityString(RestR.plurals.ratings_count, ratingsCount, ratingsCount)
                        } else {
                            ratingCountText.text = ratingCountText.resources.getQuantityString(RestR.plurals.ratings_count_low, ratingsCount, ratingsCount)
                            ratingCountText.setTextColor(androidx.core.content.ContextCompat.getColor(ratingCountText.context, RestR.color.ruby_bold))
                        }
                    } ?: run {
                        ratingCountText.text = null
                    }
                }
            }

            // The header click handler gets the vintage and whether a real bottle image is shown.
            binding.header.buyingOptionHeader.setOnClickListener(BuyingOptionsClickListener(this, vintage, hasBottleImage))

            val vintageId = vintage.id
            // If vintage is in cache (data loaded)
            if (vintageCache.containsKey(vintageId)) {
                // Nested scrolling is on only when the list is about to be filled from cached
                // data.
                binding.list.isNestedScrollingEnabled = true
                vintageCache[vintageId]!!.let { entry ->
                    onlineMerchants = entry.onlineMerchants
                    merchantsWithPrices = entry.merchants
                    // Resets the adapter for a rebuild: new merchant id set, empty item lists and
                    // each section emptied in place. The appends that follow compute their
                    // positions from these emptied sections.
                    adapter.also {
                        it.vintageId = vintageId
                        it.merchantIds = HashSet()
                        merchantItems.clear()
                        onlineItems.clear()
                        for (section in BuyingOptionSection.values()) {
                            it.sections[section]!!.clear()
                        }
                    }
                    // Groups each merchant's prices by bottle type id, keeping merchant order and
                    // first-seen bottle type order. E.g. merchant A with prices for types 1, 1, 2
                    // becomes two rows: A with two prices and A with one.
                    if (merchantsWithPrices.isNotEmpty()) {
                        val merchantsPerBottleType: MutableMap<MerchantWithCheckoutPrices, MutableMap<Long, MutableList<CheckoutPrice>>> = LinkedHashMap()
                        for (merchantWithPrices in merchantsWithPrices) {
                            val merchantWithPrice: MutableMap<Long, MutableList<CheckoutPrice>> = LinkedHashMap()
                            merchantsPerBottleType[merchantWithPrices] = merchantWithPrice
                            for (price in merchantWithPrices.prices) {
                                val bottleTypeId = price.bottle_type_id
                                if (!merchantWithPrice.containsKey(bottleTypeId)) {
                                    merchantWithPrice[bottleTypeId] = ArrayList()
                                }
                                merchantWithPrice[bottleTypeId]!!.add(price)
                            }
                        }
                        merchantItems.clear()
                        for ((key, value) in merchantsPerBottleType) {
                            val merchantVal = key.merchant
                            for ((_, value1) in value) {
                                // merchantIds is a set, so a merchant with rows for several bottle
                                // types counts once in the header text.
                                adapter.merchantIds!!.add(merchantVal.id)
                                merchantItems.add(BuyingOptionItem(BuyingOptionSection.VC_ITEM, R.layout.buying_option_vc_item, Pair.create(merchantVal, value1)))
                            }
                        }
                        // Appends without clearing; the section was emptied above, so this sets it
                        // to exactly merchantItems in the same order.
                        if (merchantItems.size > 0) adapter.updateSection(BuyingOptionSection.VC_ITEM, merchantItems, false)
                    }

                    // With false no online row is built: the loop skips every price and the header
                    // and shadow block is skipped.
                    adapter.addOnlineItems(false)
                    if (onlineMerchants.isNotEmpty()) {
                        // Clearing replaces the single show-all row instead of stacking another
                        // one.
                        adapter.addItem(BuyingOptionItem(BuyingOptionSection.SHOW_ONLINE_SHOPS, R.layout.buying_option_show_all_online_shops, null), true)
                    }
                    if (merchantItems.isNotEmpty()) {
                        // The count-and-sort header is added only when merchant rows exist; its
                        // section sits first in enum order, so it appears above them.
                        adapter.addItem(BuyingOptionItem(BuyingOptionSection.MERCHANT_COUNT_AND_SORT_BY, R.layout.buying_option_merchant_count_and_sorting_option, null), true)
                    }
                    // Applies the current sort order to the freshly built merchant section.
                    sortMerchants()
                    var discountedPrices = 0
                    // Counts merchants by numeric status, counting only 0 to 3; other values and
                    // non-numeric or null statuses are skipped. E.g. statuses "1", "1", "5" and
                    // null give 0, 2, 0, 0.
                    val merchantCountPerType = intArrayOf(0, 0, 0, 0)
                    for (merchantWithPrices in merchantsWithPrices) {
                        val status = merchantWithPrices.merchant.status?.toIntOrNull()
                        if (status == 0 || status == 1 || status == 2 || status == 3) {
                            merchantCountPerType[status!!]++
                        }
                        val prices = merchantWithPrices.prices
                        if (prices != null) {
                            for (price in prices) {
                                val discountFromPrice = price.discount_from_price
                                // Counts each price with a positive discount-from price, so one
                                // merchant can add several.
                                if (discountFromPrice != null && discountFromPrice > 0.0f) {
                                    discountedPrices++
                                }
                            }
                        }
                    }

                    // Online merchants add only to the status counts, not to the discount count.
                    for (merchantWithPrices in onlineMerchants) {
                        val status = merchantWithPrices.merchant.status?.toIntOrNull()
                        if (status == 0 || status == 1 || status == 2 || status == 3) {
                            merchantCountPerType[status!!]++
                        }
                    }
                    analyticsTracker.trackEvent(
                        app.analytics.AnalyticsTracker.AnalyticsEvent.BUYING_OPTIONS_SCREEN_SHOW,
                        "Merchants status 0 count", merchantCountPerType[0],
                        "Merchants status 1 count", merchantCountPerType[1],
                        "Merchants status 2 count", merchantCountPerType[2],
                        "Merchants status 3 count", merchantCountPerType[3],
                        "Discounted prices count", discountedPrices
                    )
                }
            } else {
                binding.list.isNestedScrollingEnabled = false
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun sortMerchants() {
        val section = BuyingOptionSection.VC_ITEM
        if (sortByRecommended) {
            analyticsTracker.trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.BUYING_OPTIONS_BUTTON_SORT, "Sort by", "Recommended")
            var i = 0
            for (item in merchantItems) {
                adapter.sections[section]!![i] = item
                i++
            }
            adapter.notifyDataSetChanged()
        } else {
            analyticsTracker.trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.BUYING_OPTIONS_BUTTON_SORT, "Sort by", "Lowest price")
            // Rows are ordered by their cheapest amount, ascending; compareValues puts a row with
            // no cheapest price first, and sortWith keeps ties in their current order. E.g.
            // cheapest amounts 12.5 and 9.0 put the 9.0 row first.
            adapter.sections[section]!!.sortWith(Comparator { merchant1, merchant2 ->
                val price1 = findCheapestPrice((merchant1.data as Pair<*, *>).second as ArrayList<CheckoutPriceBackend>)
                val price2 = findCheapestPrice((merchant2.data as Pair<*, *>).second as ArrayList<CheckoutPriceBackend>)
                compareValues(price1?.amount, price2?.amount)
            })
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Presents all sections as one flat list: a position is resolved by walking the sections in
     * enum order and subtracting each size until it falls inside one. E.g. sizes 1, 3, 1 for sort,
     * merchant and show-all sections map position 0 to the sort row, 1 to 3 to merchants and 4 to
     * the show-all row.
     */
    inner class BuyingOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Set by showVintage and handed to price and online click listeners.
         */
        @JvmField
        var vintageId: Long = 0
        /**
         * Null until the first cached rebuild in showVintage; binding the count row asserts it
         * non-null, which holds because that row is only added after the set is created.
         */
        @JvmField
        var merchantIds: HashSet<Long>? = null
        @JvmField
        val sections = LinkedHashMap<BuyingOptionSection, MutableList<BuyingOptionItem>>()

        /**
         * Every section gets a list up front, so the sections[...]!! lookups elsewhere never see
         * null.
         */
        init {
            for (sectionDataModel in BuyingOptionSection.values()) {
                sections[sectionDataModel] = ArrayList()
            }
        }

        override fun getItemCount(): Int {
            var size = 0
            for ((_, value) in sections) {
                size += value.size
            }
            return size
        }

        /**
         * Out-of-range positions return Int.MIN_VALUE as a long instead of throwing.
         */
        override fun getItemId(position: Int): Long {
            var pos = position
            for ((_, value) in sections) {
                val size = value.size
                if (pos < size) {
                    return value[pos].id
                }
                pos -= size
            }
            return Int.MIN_VALUE.toLong()
        }

        /**
         * An out-of-range position returns Int.MIN_VALUE, which matches no layout id and makes
         * onCreateViewHolder throw.
         */
        override fun getItemViewType(position: Int): Int {
            var pos = position
            for ((_, value) in sections) {
                val size = value.size
                if (pos < size) {
                    return value[pos].viewType
                }
                pos -= size
            }
            return Int.MIN_VALUE
        }

        @Synchronized
        fun addItem(it: BuyingOptionItem, clearSection: Boolean) {
            val list = ArrayList<BuyingOptionItem>()
            list.add(it)
            updateSection(it.section, list, clearSection)
        }

        @Synchronized
        fun updateSection(sectionDataModel: BuyingOptionSection, items: ArrayList<BuyingOptionItem>, clearSection: Boolean) {
            var section = 0
            for ((key, value) in sections) {
                val count = value.size
                if (key == sectionDataModel) {
                    if (clearSection) {
                        val newCount = items.size
                        val currentCount = value.size
                        if (newCount <= currentCount) {
                            // Removes from the end, one at a time, so each notify gets the
                            // position the removed row actually had.
                            for (i in 0 until currentCount - newCount) {
                                val e = value.size
                                value.removeAt(e - 1)
                                notifyItemRemoved(e + section - 1)
                            }
                            // This branch is reached only when the new count is also 0, so it
                            // inserts nothing; growth from an empty section goes through the other
                            // branch.
                            if (currentCount == 0) {
                                for (i in 0 until newCount) {
                                    value.add(items[i])
                                    notifyItemInserted(section + i)
                                }
                            } else {
                                for (i in 0 until newCount) {
                                    value[i] = items[i]
                                    notifyItemChanged(section + i)
                                }
                            }
                        } else {
                            for (i in 0 until currentCount) {
                                value[i] = items[i]
                                notifyItemChanged(section + i)
                            }
                            for (i in currentCount until newCount) {
                                value.add(items[i])
                                notifyItemInserted(section + i)
                            }
                        }
                    } else {
                        // Appending notifies one range starting right after the section's existing
                        // rows.
                        value.addAll(items)
                        notifyItemRangeInserted(section + count, items.size)
                    }
                    break
                } else {
                    section += count
                }
            }
        }

        /**
         * Only with credentialsValid true: it appends one row per price of each online merchant to
         * onlineItems, then makes the online section a header, those rows and a drop shadow, in
         * that order. E.g. two merchants with 2 and 1 prices give 5 items in that section.
         */
        fun addOnlineItems(credentialsValid: Boolean) {
            if (onlineMerchants.isNotEmpty()) {
                val list = onlineItems
                for (merchantWithPrices in onlineMerchants) {
                    for (price in merchantWithPrices.prices) {
                        if (credentialsValid) {
                            list.add(
                                BuyingOptionItem(
                                    BuyingOptionSection.BUY_ONLINE_ITEM, R.layout.buying_option_online_item, Pair.create(
                                        merchantWithPrices.merchant,
                                        price
                                    )
                                )
                            )
                        }
                    }
                }
                if (credentialsValid && list.size > 0) {
                    // The header is added with clearing, so the section starts over from it before
                    // the rows and the shadow are appended.
                    addItem(BuyingOptionItem(BuyingOptionSection.BUY_ONLINE_ITEM, R.layout.buying_option_online_header, null), true)
                    updateSection(BuyingOptionSection.BUY_ONLINE_ITEM, list, false)
                    addItem(BuyingOptionItem(BuyingOptionSection.BUY_ONLINE_ITEM, R.layout.drop_shadow, null), false)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Holders are recycled and only some branches set a new click listener, so any old
            // listener is removed first.
            holder.itemView.setOnClickListener(null)
            var pos = position
            for ((_, value) in sections) {
                val size = value.size
                if (pos < size) {
                    val item = value[pos]
                    val type = item.viewType
                    val obj = item.data
                    if (type == R.layout.buying_option_merchant_count_and_sorting_option) {
                        val sortHolder = holder as SortHolder
                        // No merchants hides the count while keeping its space; 1 uses the
                        // singular text and other counts the formatted plural. The sort label and
                        // link are always hidden.
                        val merchantCount = merchantIds!!.size
                        sortHolder.merchantCountText.apply {
                            visibility = if (merchantCount > 0) View.VISIBLE else View.INVISIBLE
                            if (merchantCount == 1) {
                                text = getString(R.string.one_merchant)
                            } else {
                                text = getString(R.string.x_merchants, merchantCount)
                            }
                        }
                        sortHolder.sortedByText.visibility = View.INVISIBLE
                        sortHolder.sortByLink.setOnClickListener(null)
                        sortHolder.sortByLink.visibility = View.INVISIBLE
                    } else if (type == R.layout.buying_option_vc_item) {
                        val soltatorHolder = holder as SoltatorHolder
                        // Badges start hidden on every bind; a row with no merchant or an empty
                        // price list gets only these resets.
                        soltatorHolder.soltatorLogo.visibility = View.GONE
                        soltatorHolder.priceDownBadge.visibility = View.GONE
                        soltatorHolder.offerTagBackground.visibility = View.GONE
                        (obj as Pair<*, *>?)?.let {
                            val merchant0 = it.first as MerchantBackend?
                            val checkoutPrices = it.second as ArrayList<CheckoutPriceBackend>?
                            if (merchant0 != null && checkoutPrices != null && checkoutPrices.isNotEmpty()) {
                                soltatorHolder.itemView.setOnClickListener(SoltatorItemClickListener(soltatorHolder, merchant0))
                                soltatorHolder.priceDownBadge.visibility = View.GONE
                                soltatorHolder.offerTagBackground.visibility = View.GONE

                                // Finds the largest discount percent over all prices; isHandpicked
                                // follows the price with that strictly larger discount, so ties
                                // keep the earlier price. E.g. 15 without a deal and 20 with one
                                // give 20 and handpicked.
                                var maxDiscount = 0
                                var isHandpicked = false
                                for (price in checkoutPrices) {
                                    val discountFromPrice = price.discount_from_price
                                    if (discountFromPrice != null && discountFromPrice > 0.0f) {
                                        val newDiscount = PriceStrikeHelper.discountPercent(price.discount_from_price, price.amount)
                                        if (newDiscount > maxDiscount) {
                                            isHandpicked = price.deal != null
                                            maxDiscount = newDiscount
                                        }
                                    }
                                }
                                // The badge appears only from 10 upward; its icon, texts, tag tint
                                // and colors are all chosen by isHandpicked.
                                if (maxDiscount >= 10) {
                                    val priceDownIcon = soltatorHolder.priceDownIcon
                                    val iconRes = if (isHandpicked) R.drawable.ic_handpicked_20 else R.drawable.price_agent_badge
                                    val icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(priceDownIcon.context, iconRes)
                                    val offerText = soltatorHolder.offerText
                                    if (isHandpicked) {
                                        androidx.core.graphics.drawable.DrawableCompat.setTint(icon!!, androidx.core.content.ContextCompat.getColor(priceDownIcon.context, R.color.smoke))
                                        priceDownIcon.setImageDrawable(icon)
                                        offerText.setText(R.string.special_soltator_offer)
                                    } else {
                                        priceDownIcon.setImageDrawable(icon)
                                        offerText.setText(R.string.soltator_price_agent)
                                    }
                                    val backColor = androidx.core.content.ContextCompat.getColor(soltatorHolder.priceDownBadge.context, if (isHandpicked) R.color.barrel_light else R.color.grapevine_bright)
                                    soltatorHolder.offerBackground.setBackgroundColor(backColor)
                                    soltatorHolder.priceDownBadge.visibility = View.VISIBLE
                                    // The tag is tinted only if it has a drawable, but it is made
                                    // visible in both cases.
                                    soltatorHolder.offerTagBackground.apply {
                                        val tagDrawable = drawable
                                        if (tagDrawable != null) {
                                            val color = androidx.core.content.ContextCompat.getColor(context, if (isHandpicked) R.color.barrel_light else R.color.grapevine_bright)
                                            androidx.core.graphics.drawable.DrawableCompat.setTint(tagDrawable, color)
                                            setImageDrawable(tagDrawable)
                                        }
                                        visibility = View.VISIBLE
                                    }
                                    offerText.setTextColor(androidx.core.content.ContextCompat.getColor(offerText.context, if (isHandpicked) R.color.smoke else R.color.grapevine))
                                    soltatorHolder.priceDownText.apply {
                                        val textColor = androidx.core.content.ContextCompat.getColor(context, if (isHandpicked) R.color.smoke else R.color.grapevine)
                                        setTextColor(textColor)
                                        text = context.getString(R.string.now_percentage_lower, maxDiscount)
                                    }
                                }
                                // Uses the medium square merchant image when each level is
                                // present; otherwise, or when loading fails, it shows the square
                                // placeholder.
                                if (merchant0.image != null && merchant0.image.variations != null && merchant0.image.variations.medium_square != null) {
                                    val creator = Picasso.get().load(merchant0.image.variations.medium_square)
                                    creator.error(R.drawable.thumbnail_placeholder_square)
                                    creator.fit()
                                    creator.centerCrop()
                                    creator.transform(soltatorHolder.imageTransformation)
                                    creator.into(soltatorHolder.merchantImage, null)
                                } else soltatorHolder.merchantImage.setImageResource(R.drawable.thumbnail_placeholder_square)

                                // The price list is non-empty here, so with finite amounts
                                // findCheapestPrice returns a row, which the !! below relies on.
                                // The cheapest price is both displayed and passed to the click
                                // listener.
                                val cheapestPrice = findCheapestPrice(checkoutPrices)
                                soltatorHolder.fancyPrice.setPrice(cheapestPrice)
                                soltatorHolder.fancyPrice.setOnClickListener(
                                    SoltatorPriceClickListener(this@BuyingOptionsActivity, cheapestPrice, vintageId, merchant0, fromScreen)
                                )
                                // The strike text is always hidden here, so the fine line shows
                                // exactly when the deal message is shown.
                                soltatorHolder.strikeText.visibility = View.GONE
                                val merchantTitle = soltatorHolder.dealDescription
                                merchantTitle.visibility = View.GONE
                                if (!TextUtils.isEmpty(cheapestPrice!!.message)) {
                                    merchantTitle.visibility = View.VISIBLE
                                    merchantTitle.text = cheapestPrice.message
                                }
                                soltatorHolder.priceFineLine.visibility = View.GONE
                                if (soltatorHolder.strikeText.visibility == View.VISIBLE || soltatorHolder.dealDescription.visibility == View.VISIBLE) {
                                    soltatorHolder.priceFineLine.visibility = View.VISIBLE
                                }
                                // An empty name leaves the title view untouched.
                                if (!TextUtils.isEmpty(merchant0.name)) {
                                    soltatorHolder.merchantTitle.text = merchant0.name
                                }

                                // A US merchant with a state shows the state name from
                                // UsStateUtils. Any other merchant shows the display country of a
                                // Locale built from the app locale's language and the merchant's
                                // country code. A missing country yields an empty string.
                                fun MerchantBackend.countryDisplayName(): String {
                                    return if (!TextUtils.isEmpty(country)) {
                                        if ("us" == country && !TextUtils.isEmpty(state)) {
                                            UsStateUtils.getStateName(resources, state.lowercase(Locale.getDefault())) ?: ""
                                        } else {
                                            val locale = Locale(LocaleManager.getInstance().getLocale().language, country)
                                            locale.displayCountry.let { country -> if (TextUtils.isEmpty(country)) "" else country }
                                        }
                                    } else ""
                                }
                                val country = merchant0.countryDisplayName()
                                soltatorHolder.countryContainer.visibility = View.GONE
                                // The country line shows only for merchants MerchantHelper treats
                                // as foreign and only when a name was found.
                                if (!TextUtils.isEmpty(country) && MerchantHelper.isForeignMerchant(merchant0)) {
                                    soltatorHolder.countryContainer.visibility = View.VISIBLE
                                    soltatorHolder.countryText.text = country
                                }
                                soltatorHolder.shippingEstimate.visibility = View.GONE
                                if (!TextUtils.isEmpty(merchant0.shipping_estimate)) {
                                    soltatorHolder.shippingEstimate.visibility = View.VISIBLE
                                    soltatorHolder.shippingEstimate.text = merchant0.shipping_estimate
                                }
                            }
                        }
                    } else if (type == R.layout.buying_option_online_header) {
                        val onlineHeader = holder as BuyingOptionOnlineHeaderHolder
                        onlineHeader.separator.visibility = View.GONE
                        // The external shop message stays hidden once the preference flag is set,
                        // and the flag is checked on every bind.
                        onlineHeader.externalShopMessage.visibility = if (CoreApplication.instance.getPreferences().getBoolean("PREF_HIDE_EXTERNAL_SHOP_MESSAGE", false)) View.GONE else View.VISIBLE
                        if (onlineHeader.itemView.context is BuyingOptionsActivity) {
                            // Only if soltator prices are visible, show the header
                            if ((onlineHeader.itemView.context as BuyingOptionsActivity).merchantItems.isNotEmpty()) {
                                onlineHeader.separator.visibility = View.VISIBLE
                            }
                        }
                        // Closing hides the message at once and stores the flag, so later binds
                        // keep it hidden.
                        onlineHeader.closeButton.setOnClickListener {
                            CoreApplication.instance.getPreferences().edit().putBoolean("PREF_HIDE_EXTERNAL_SHOP_MESSAGE", true).apply()
                            onlineHeader.externalShopMessage.visibility = View.GONE
                        }
                    } else if (type == R.layout.buying_option_online_item) {
                        val onlineHolder = holder as BuyingOptionOnlineItemHolder
                        (obj as Pair<*, *>?)?.let { merchantCheckoutData ->
                            val merchant = merchantCheckoutData.first as MerchantBackend?
                            val checkout = merchantCheckoutData.second as CheckoutPriceBackend?
                            if (merchant != null && checkout != null) {
                                val priceDecimal = checkout.amount
                                // An unknown or malformed code makes Currency.getInstance throw;
                                // runCatching turns that into null, and the price is then shown as
                                // plain formatted text.
                                val currency = checkout.currency?.let { code -> runCatching { java.util.Currency.getInstance(code) }.getOrNull() }
                                val formatedAmount = PriceFormatter.format(priceDecimal, currency)
                                currency?.run {
                                    // The code and the locale symbol are stripped from the
                                    // formatted text, and the symbol is placed on its own. A
                                    // formatted text starting with a digit, such as "12,50 €",
                                    // puts it after the amount; one like "$12.50" puts it before.
                                    val amount = formatedAmount.replace(currencyCode, "")
                                        .replace(getSymbol(LocaleManager.getInstance().getLocale()), "")

                                    val currencySymbol = getSymbol(LocaleManager.getInstance().getLocale())
                                    if (formatedAmount.isNotEmpty() && Character.isDigit(formatedAmount[0])) {
                                        onlineHolder.currency.text = ""
                                        onlineHolder.currencyDecimal.text = currencySymbol
                                    } else {
                                        onlineHolder.currencyDecimal.text = ""
                                        onlineHolder.currency.text = currencySymbol
                                    }
                                    onlineHolder.merchantPrice.text = amount
                                } ?: run {
                                    onlineHolder.currency.text = ""
                                    onlineHolder.currencyDecimal.text = ""
                                    onlineHolder.merchantPrice.text = formatedAmount
                                }
                                onlineHolder.itemView.setOnClickListener(
                                    BuyingOptionsOnlineItemClickListener(onlineHolder, requestedVintageId, merchant, checkout, vintageId, merchantsWithPrices, onlineMerchants)
                                )
                                onlineHolder.dealDescription.visibility = View.GONE
                                if (!TextUtils.isEmpty(checkout.message)) {
                                    onlineHolder.dealDescription.visibility = View.VISIBLE
                                    onlineHolder.dealDescription.text = checkout.message
                                }
                                if (!TextUtils.isEmpty(merchant.name)) {
                                    onlineHolder.merchantTitle.text = merchant.name
                                }
                            }
                            // The breaker is hidden only for the row whose payload equals the
                            // first online item's payload; Pair equality compares both elements.
                            onlineHolder.breaker.visibility = View.VISIBLE
                            if (onlineHolder.itemView.context is BuyingOptionsActivity) {
                                val onlineItem = (onlineHolder.itemView.context as BuyingOptionsActivity).onlineItems
                                if (onlineItem.isNotEmpty() && onlineItem[0].data != null && onlineItem[0].data == obj) {
                                    onlineHolder.breaker.visibility = View.GONE
                                }
                            }
                        }
                    } else if (type != R.layout.drop_shadow && type != R.layout.buying_option_show_all_online_shops) {
                        throw RuntimeException("view type: " + item.viewType + " not handled in on bind view holder!")
                    }
                    return
                }
                pos -= size
            }
        }

        /**
         * View types are the layout ids stored in each BuyingOptionItem; each maps to one holder,
         * and an unmatched id throws. The show-all holder receives this adapter and the merchant
         * holder the activity's wine.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == R.layout.buying_option_merchant_count_and_sorting_option) {
                return SortHolder(parent)
            }
            if (viewType == R.layout.buying_option_vc_item) {
                return SoltatorHolder(parent, this@BuyingOptionsActivity.wine)
            }
            if (viewType == R.layout.drop_shadow) {
                return DropShadowViewHolder(parent)
            }
            if (viewType == R.layout.buying_option_show_all_online_shops) {
                return ShowOnlineShopsHolder(parent, this)
            }
            if (viewType == R.layout.buying_option_online_header) {
                return BuyingOptionOnlineHeaderHolder(parent)
            }
            if (viewType == R.layout.buying_option_online_item) {
                return BuyingOptionOnlineItemHolder(parent, analyticsTracker)
            }
            throw RuntimeException("view type not handled in on create view holder!")
        }
    }

    /**
     * One entry of the available vintages strip: the vintage id, an optional highlight type for
     * the heading and optional text.
     */
    class VintageHighlight(
        @JvmField val vintageId: Long,
        @JvmField val highlightType: WineHighlightType?,
        @JvmField val highlightText: String?
    )

    /**
     * Shows the vintage chips and highlights the one matching selectedVintageId. A tap changes the
     * selection and redraws every chip; the code here makes no other call on a tap.
     */
    inner class AvailableVintagesAdapter(
        context: BuyingOptionsActivity,
        highlights: ArrayList<VintageHighlight>,
        @JvmField var selectedVintageId: Long
    ) : RecyclerView.Adapter<AvailableVintagesAdapter.VintageViewHolder>() {
        /**
         * Used to inflate chip views and resolve text colors.
         */
        @JvmField
        val context: Context = context
        @JvmField
        val highlights: List<VintageHighlight> = highlights
        val activity: BuyingOptionsActivity get() = this@BuyingOptionsActivity

        override fun getItemCount(): Int {
            return highlights.size
        }

        override fun onBindViewHolder(holder: VintageViewHolder, position: Int) {
            val vintageHighlight = highlights[position]
            // Empty highlight text falls back to the unknown-vintage string; if that result is
            // still empty and a wine is loaded, the unspecified string is used.
            var vintageText = if (TextUtils.isEmpty(vintageHighlight.highlightText)) {
                resources.getString(R.string.unknown_vintage)
            } else {
                vintageHighlight.highlightText
            }

            if (TextUtils.isEmpty(vintageText) && wine != null) {
                vintageText = resources.getString(R.string.unspecified)
            }
            // With a highlight type the heading shows the type's short text and the subtitle the
            // vintage text; without one only the heading shows, with the vintage text.
            vintageHighlight.highlightType?.also { highlightType ->
                holder.heading.visibility = View.VISIBLE
                holder.subtitle.visibility = View.VISIBLE

                holder.heading.text = highlightType.shortText
                holder.subtitle.text = vintageText
            } ?: run {
                holder.heading.visibility = View.VISIBLE
                holder.subtitle.visibility = View.GONE

                holder.heading.text = vintageText
            }

            // Redraws all chips so the old selection loses its highlight.
            holder.itemView.setOnClickListener {
                selectedVintageId = vintageHighlight.vintageId
                notifyDataSetChanged()
            }

            // The selected chip gets the selected background and bright text; every other chip is
            // reset, since holders are reused.
            if (vintageHighlight.vintageId == selectedVintageId) {
                holder.container.setBackgroundResource(R.drawable.available_vintage_item_selected_background)
                holder.heading.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.glass_bright))
                holder.subtitle.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.glass_bright))
            } else {
                holder.container.setBackgroundResource(R.drawable.available_vintage_item_background)
                holder.heading.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.smoke_light))
                holder.subtitle.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.smoke_light))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VintageViewHolder {
            return VintageViewHolder(LayoutInflater.from(context).inflate(R.layout.available_vintage_item, parent, false))
        }

        /**
         * Holds the chip's container, heading and subtitle views from the available vintage item
         * layout.
         */
        inner class VintageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @JvmField
            val container: LinearLayout = view.findViewById(R.id.container)
            @JvmField
            val heading: TextView = view.findViewById(R.id.heading)
            @JvmField
            val subtitle: TextView = view.findViewById(R.id.subtitle)
        }
    }

    companion object {
        /**
         * Shared source of BuyingOptionItem ids.
         */
        @JvmField
        val RANDOM: Random = Random()

        @JvmStatic
        fun findCheapestPrice(prices: ArrayList<CheckoutPriceBackend>): CheckoutPriceBackend? {
            var bestPrice: CheckoutPriceBackend? = null
            var lowestValue = Double.MAX_VALUE
            for (iterPrice in prices) {
                if (iterPrice.amount < lowestValue) {
                    bestPrice = iterPrice
                    lowestValue = iterPrice.amount.toDouble()
                }
            }
            return bestPrice
        }

        @JvmStatic
        fun loadBottleImage(activity: FragmentActivity?, vintageId: Long, imageView: ImageView?, fromScreen: ScanSource?) {
            VintageDetailsIntentBuilder(activity).run {
                setVintageId(vintageId)
                sharedView = imageView
                this.fromScreen = fromScreen
                launch()
            }
        }
    }
}
