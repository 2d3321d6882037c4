/*
 * Binds the top section of a wine page inside a shared RecyclerView: the wine's names, origin and
 * rating button, a buy block built from loaded merchant prices, a coupon banner and a rotating
 * flipper of premium insight pages. Callers first feed state through setPriceAvailability,
 * setUserVintage and the public fields. The page adapter then calls onCreateViewHolder and
 * onBindViewHolder, which read that state and ask the VintageDetailsView for page-wide answers
 * such as seller counts and the offer countdown timer. inflateChildView swaps the buy block
 * between a priced, a web and a loading layout, caching the priced layout's views in buyItemViews,
 * while updateFlipperIcon follows the flipper's pages and openPremiumInsights sends an insights
 * tap to a bottom sheet or a sign-up screen.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.DaoSessionProvider
import app.api.AnalyticsTracker as EventTracker
import app.api.KeyValueStore
import app.api.PremiumBillingProvider
import app.api.ServiceLocator
import app.api.StoreProvider
import app.api.TrackerProvider
import adapters.BaseAdapter2
import app.callbacks2.ViewClickDispatcher
import app.callbacks5.ReviewRatingListener
import app.cellar.CheckoutPriceHolder
import app.cellar.OfferCountdownTimer
import app.clicks.AdapterClickListener
import app.clicks2.ClickDispatcher
import app.clicks2.SwitchClickListener
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import database.DatabaseHelper
import app.defaults.UserHelper
import fonts.FontLoader
import app.listeners3.ClickHandler
import app.locale.LocaleManager
import app.market.WineCardHelper
import app.network.NetworkUtils
import app.useranalysis.OnboardingId
import app.views.ViewInflater
import app.wine.ui.WineCardViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.soltator.databasemanager.othermodels.CheckoutPrice
import com.soltator.databasemanager.othermodels.PremiumInsight
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.dialogfragments.premium.PremiumInsightsBottomSheetDialogFragment
import com.soltator.dialogfragments.premium.PremiumInsightsReactionBottomSheetDialogFragment
import com.soltator.helpers.AddRatingClickListener
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.CartCounter
import com.soltator.helpers.DealCountryUtils
import com.soltator.helpers.DialogHelper
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.InsightHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.PriceStrikeHelper
import com.soltator.helpers.RatingBinder
import com.soltator.helpers.ScanSource
import com.soltator.helpers.UsStateUtils
import com.soltator.helpers.VintageSyncHelper
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.VintageUtils
import com.soltator.helpers.VoucherCodeStore
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability
import com.soltator.jsonModels.MerchantWithCheckoutPrices
import com.soltator.models.DrinkingWindowDisplayModel
import com.soltator.models.VoucherCode
import com.soltator.presentation.premium.story.PremiumStoriesActivity
import com.soltator.restmanager.jsonModels.MixedCase
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.views.CouponBannerShowCaseView
import com.soltator.views.FancyPriceView
import com.soltator.views.SpannableTextView
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.WinedetailsDecimalRatingIncludeBinding
import com.soltator.winedetails.WineActionsFragmentV2
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.random.Random
import soltator.web.app.R
import viewbindings.BuyItemVcContainerBinding

/**
 * One row section of the page adapter. The constructor values are kept for the section's whole
 * life, and preferences is only handed to the VoucherCodeStore built in init.
 */
class VintageDetailsAdapter(
    baseAdapter: BaseAdapter2,
    val activity: AppCompatActivity,
    val listener: VintageDetailsListener,
    val view: VintageDetailsView,
    val vintageId: Long?,
    val hideUserVintage: Boolean,
    preferences: SharedPreferences
) : BaseRegionBinder(baseAdapter) {

    /**
     * The price the priced buy block last showed, written at the end of each priced bind; a bind
     * that takes the web or loading branch leaves the old value in place.
     */
    var activePrice: CheckoutPriceBackend? = null
    /** The list the page adapter is attached to, or null while detached. */
    val recyclerView: RecyclerView? get() = host.recyclerView
    /**
     * When set, setUserVintage pushes each new user vintage into this fragment's view model and
     * refreshes its state.
     */
    var wineActionsFragment: WineActionsFragmentV2? = null
    /**
     * Bound once per holder in onCreateViewHolder and reused by every bind to refresh the
     * add-rating button; null until the first holder exists.
     */
    var ratingBinding: WinedetailsDecimalRatingIncludeBinding? = null
    /**
     * When non-null, the priced bind shows the mixed-case row, wires its click listener and shows
     * the case's total price.
     */
    @JvmField var mixedCase: MixedCase? = null
    /**
     * When non-null, onBindViewHolder fills a coupon banner, either the one inside the priced
     * block or the top one.
     */
    @JvmField var voucherCode: VoucherCode? = null
    @JvmField
    var userVintage: UserVintage? = null
    var vintage: Vintage? = null
    /**
     * Guards the premium insight load: onCreateViewHolder sets it true and the premium branch of
     * onBindViewHolder loads once and clears it, so rebinding the same holder does not clear and
     * reload the flipper.
     */
    @JvmField var needsRefresh = true
    /**
     * The non-premium counterpart of needsRefresh: once the teaser pages are added they are not
     * rebuilt until a new holder is created.
     */
    var insightsShown = false

    // The page-level names the wine page's observers use: this section is the page's top
    // binder and holds its price block.
    @JvmField val topBinder: VintageDetailsAdapter = this
    @JvmField val priceBinder: VintageDetailsAdapter = this

    /** The winery's best rated wines, filled when they are loaded (WineryBestRatedWinesLoadedEvent). */
    class WineryWines(activity: androidx.fragment.app.FragmentActivity) {
        @JvmField val adapter = app.callbacks2.VintageBaseAdapter(activity, com.soltator.helpers.ScanSource.BEST_OF_WINERY)
    }

    /**
     * Built from the activity at construction, so its adapter exists before any best-rated wines
     * arrive.
     */
    @JvmField val winery = WineryWines(activity)

    /** The number of rows this section adds to the page. */
    fun getCount(): Int = itemCount

    /** The page position of row [sectionPosition] of [section]. */
    fun positionOf(section: adapters.AdapterItem<*>, sectionPosition: Int): Int = host.positionOf(section, sectionPosition)

    /**
     * styleId, grapeId and regionId go into the insights list sheet's bundle as "style_id",
     * "grape_id" and "region_id"; they stay 0 until set from outside.
     */
    var styleId: Long = 0
    var grapeId: Long = 0
    var regionId: Long = 0
    /**
     * When set, it is passed to both premium sheets and picks the drinking-window icon for premium
     * users in updateFlipperIcon.
     */
    var drinkingWindow: DrinkingWindowDisplayModel? = null
    /**
     * Tag of the page added first to the flipper; updateFlipperIcon resets the progress indicator
     * when that page comes round again, so the indicator restarts with each cycle.
     */
    var lastFlipperTag: String? = null
    val insightHelper: InsightHelper
    val dialogHelper: DialogHelper
    val ratingHelper: RatingBinder
    val voucherCodeStore: VoucherCodeStore
    val daoSession: DaoSession
    val userComponent: KeyValueStore
    val userHelper: PremiumBillingManager
    val analytics: EventTracker

    /**
     * Helpers are created here and the billing manager, database session, key-value store and
     * tracker are fetched from the ServiceLocator through the activity, so all four providers must
     * be reachable from the activity before the adapter is built.
     */
    init {
        insightHelper = InsightHelper()
        dialogHelper = DialogHelper()
        ratingHelper = RatingBinder()
        voucherCodeStore = VoucherCodeStore(preferences)
        userHelper = ServiceLocator.get(activity, PremiumBillingProvider::class.java).premiumBillingManager()
        daoSession = ServiceLocator.get(activity, DaoSessionProvider::class.java).daoSession()
        userComponent = ServiceLocator.get(activity, StoreProvider::class.java).keyValueStore()
        analytics = ServiceLocator.get(activity, TrackerProvider::class.java).tracker()
    }

    /**
     * Carries the low-inventory analytics flag across binds: each priced bind makes a new
     * CheckoutPriceHolder seeded from this value and writes the holder's flag back, so the event
     * is tracked once per adapter even though the row rebinds many times.
     */
    var lowInventoryShown = false
    /**
     * When true, the loading layout is never chosen; a bind without any price group then empties
     * the buy container.
     */
    var loadingDisabled = false
    /**
     * Shows the local pickup button in the priced block, and that button alone is enough to keep
     * the shipping row visible.
     */
    var canAddToCart = false

    /**
     * The raw response kept by setPriceAvailability; onBindViewHolder copies its availability into
     * availability on every bind.
     */
    var priceAvailabilityResponse: MerchantCheckoutPricesAndAvailability? = null
    var availability: PriceAvailabilityBackend? = null
    /**
     * When this id equals the selected price's id, the vintage-year label uses the year of that
     * price's vintage rather than the response's availability vintage.
     */
    var highlightedPriceId: Long? = null
    var merchant: MerchantBackend? = null
    /**
     * Chosen by setPriceAvailability; when set, it becomes the shown price over the cheapest one
     * and supplies the deal's promo end date and shipping details.
     */
    var selectedPrice: CheckoutPriceBackend? = null
    /**
     * The sizes of both merchant lists add up to totalPrices in onBindViewHolder; the primary
     * list's size also picks the low-inventory wording.
     */
    var primaryMerchants: ArrayList<MerchantWithCheckoutPrices>? = ArrayList()
    var secondaryMerchants: ArrayList<MerchantWithCheckoutPrices>? = ArrayList()
    /**
     * First merchant of the response with its prices; the priced branch runs only when both parts
     * are present and the list is non-empty.
     */
    var primaryPriceGroup: Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>>? = null
    /**
     * Used only when no usable primary group exists, in which case the web layout is shown
     * instead.
     */
    var webPriceGroup: Pair<MerchantBackend, CheckoutPriceBackend>? = null

    /**
     * Views of the priced layout, rebuilt only when inflateChildView inflates that layout afresh;
     * a reused layout keeps the binding made when it was inflated.
     */
    var buyItemViews: BuyItemVcContainerBinding? = null

    //Insights
    var premiumInsights: List<PremiumInsight> = ArrayList()
    /**
     * Picks the sheet in openPremiumInsights: true opens the insights list, false the reaction
     * sheet.
     */
    var showInsightsList = false

    /**
     * Inflates the top layout, wires the click listeners and the rating include, tags the flipper
     * pages and empties the flipper so pages enter it only through a bind. needsRefresh and
     * insightsShown are reset so a new holder loads its insights even when an earlier holder
     * already did.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflateView = ViewInflater.inflate(parent, R.layout.vintage_details_top, parent, false)
        val holder = WineCardViewHolder(inflateView)
        val onClickListener = com.google.android.material.textfield.j_2(this, 10)
        holder.actionsButton.setOnClickListener(onClickListener)
        val onPremiumInsightsEntryClicked = com.facebook.login.widget.d_2(this, 10)
        holder.premiumInsightsEntry.setOnClickListener(onPremiumInsightsEntryClicked)
        val onClickListener2 = AdapterClickListener(this, 13)
        holder.whereDidYouGetIt.setOnClickListener(onClickListener2)
        val binding = WinedetailsDecimalRatingIncludeBinding.bind(holder.decimalRatingContainer)
        ratingBinding = binding
        // Int.MAX_VALUE removes any width cap from the layout, so the add-rating text is never cut
        // short by a max width.
        binding.addYourRating.maxWidth = Int.MAX_VALUE
        binding.addYourRating.setOnClickListener(AddRatingClickListener(ratingHelper, view))
        val onWhereDidYouGetItClicked = app.listeners3.ClickDispatcher(this, 10)
        holder.whereDidYouGetIt.setOnClickListener(onWhereDidYouGetItClicked)
        // The top banner is set up with the vintage id known at creation; binds later pass the
        // current id again through applyContent.
        holder.couponBannerView.initCouponBanner(voucherCodeStore,
            vintage?.id,
            AnalyticsEvent.WINE_COUPON_ACTION)
        holder.insightsFlipper.inAnimation.setAnimationListener(VintageAnimationListener(this, holder))
        val triggerActions = com.stripe.android.paymentsheet.ui.a_2(this, 10)
        holder.actionsButton.setOnClickListener(triggerActions)
        // These tags name each page's kind; updateFlipperIcon reads the tag of the page on show to
        // choose its icon, and lastFlipperTag is compared against them.
        holder.insightOneLayout.tag = "INSIGHTS"
        holder.insightTwoLayout.tag = "INSIGHTS"
        holder.insightThreeLayout.tag = "INSIGHTS"
        holder.drinkingWindowLayout.tag = "DRINKING_WINDOW"
        // The pages wait outside the flipper until a bind fills one and adds it: left in, the
        // first (empty) page showed as a blank row while no insight was bound.
        holder.insightsFlipper.removeAllViews()
        needsRefresh = true
        insightsShown = false
        return holder
    }

    /**
     * Rebuilds the row from the adapter's fields in a fixed order: wine header, rating button, buy
     * block, coupon banner, then insights. The buy block takes the first branch that applies: a
     * priced primary group, a web price group, the loading placeholder, or an empty container.
     * Every view is set on each bind in both directions, since the holder keeps whatever the last
     * bind left.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val holder = viewHolder as WineCardViewHolder
        // hideUserVintage hides the whole header block and skips its texts, origin and change-wine
        // button.
        if (hideUserVintage) {
            holder.topDetails.visibility = View.GONE
        } else {
            val region: String?
            val country: String?
            if (userVintage != null) {
                region = VintageSyncHelper.regionNameOf(userVintage!!)
                country = VintageSyncHelper.countryOf(userVintage!!)
            } else {
                region = VintageHelper.getRegionName(vintage)
                country = VintageHelper.getWineCountry(vintage)
            }
            holder.wineryNameText.text =
                VintageHelper.getCorrectedWineryName(userVintage, vintage)
            val vintageYear = VintageHelper.getCorrectedYear(userVintage, vintage)
            val wineName = VintageHelper.getCorrectedWineName(userVintage, vintage)
            // For example, name "Reserva" and year "2015" give "Reserva 2015"; an empty or null
            // year gives the name alone, and a null name with year "2015" gives " 2015".
            if (TextUtils.isEmpty(vintageYear)) {
                holder.wineNameText.text = wineName
            } else {
                holder.wineNameText.text = (wineName ?: "") + " " + (vintageYear ?: "")
            }
            var wineTypeId: WineType? = null
            //get correct wine type id for vintage
            if (userVintage != null && userVintage!!.local_corrections != null && userVintage!!.local_corrections.wine_type_id != null) {
                wineTypeId = userVintage!!.local_corrections.wine_type_id
            } else if (vintage != null && vintage!!.local_wine != null) {
                wineTypeId = vintage!!.local_wine.type_id
            }
            WineCardHelper.setOriginText(holder.regionCountryText, country, region, wineTypeId ?: WineType.UNKNOWN)

            holder.topDetails.visibility = View.VISIBLE
            val currentUserVintage = userVintage
            val changeWineButton = holder.changeWineButton
            // hasOnClickListeners below also reports a listener left on this button by an earlier
            // bind of the same holder.
            if (currentUserVintage != null) {
                changeWineButton.setOnClickListener(
                    SwitchClickListener(
                        6,
                        this,
                        currentUserVintage
                    )
                )
            }

            // The button shows only when the network is up, a user record exists and a listener is
            // set; every other case hides it.
            if (NetworkUtils.isNetworkAvailable() && currentUserVintage != null) {
                if (changeWineButton.hasOnClickListeners()) {
                    changeWineButton.visibility = View.VISIBLE
                } else
                    changeWineButton.visibility = View.GONE
            } else {
                changeWineButton.visibility = View.GONE
            }
            // The underline flag is OR-ed into the existing flags, so repeated binds leave a
            // single underline.
            changeWineButton.paintFlags =
                changeWineButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // With the button shown, the origin text gets start, top and end margins from
            // dimension resources and a zero bottom margin, then the params are set back so the
            // layout picks them up.
            if (changeWineButton.visibility == View.VISIBLE) {
                val params = holder.regionCountryText.layoutParams as LinearLayout.LayoutParams
                params.setMargins(
                    ViewUtils.dipToPixel(
                        activity,
                        activity.resources.getDimension(R.dimen.pdp_region_horizontal_margin)
                    ),
                    ViewUtils.dipToPixel(
                        activity,
                        activity.resources.getDimension(R.dimen.pdp_region_vertical_margin)
                    ),
                    ViewUtils.dipToPixel(
                        activity,
                        activity.resources.getDimension(R.dimen.pdp_region_horizontal_margin)

                    ), 0
                )
                holder.regionCountryText.layoutParams = params
            }
        }

        // Runs only once onCreateViewHolder has bound the include; the last argument is passed as
        // null.
        ratingBinding?.let { ratingHelper.updateRatingButton(it, userVintage, vintage, null) }

        val strategy = view
        // Called before any branch so the page view can drop price views and state from the
        // previous bind before new ones are attached.
        strategy.resetPriceViews()

        // For example, 2 primary and 3 secondary merchants give totalPrices 5 and primaryCount 2;
        // null lists count as 0.
        var totalPrices = 0
        var primaryCount = 0
        // Local copies read each mutable field once, so every branch of this bind works from the
        // same snapshot.
        val vintage = this.vintage
        val primary = primaryPriceGroup
        val web = webPriceGroup
        val primaryMerchants = primaryMerchants
        val secondaryMerchants = secondaryMerchants
        val primaryPrice = selectedPrice
        // Recomputed on every bind; null while no response has been stored.
        availability = priceAvailabilityResponse?.availability
        if (primaryMerchants != null) {
            totalPrices += primaryMerchants.size
            primaryCount = primaryMerchants.size
        }
        if (secondaryMerchants != null) {
            totalPrices += secondaryMerchants.size
        }
        val vintageId = this.vintageId
        // The non-empty check also guarantees the cheapest-price loop below finds at least one
        // price.
        if (primary != null && primary.first != null && primary.second != null && !primary.second.isEmpty()) {
            //Primary price
            merchant = primary.first
            val prices = primary.second
            inflateChildView(R.layout.buy_item_view_wine_page_vc_container_redesign, holder)
            //here we set the price component
            val buyItemViews = buyItemViews
            if (buyItemViews != null) {
                // A new holder on each bind; seeding minPriceSet from lowInventoryShown keeps the
                // analytics event from repeating.
                val checkoutPriceHolder = CheckoutPriceHolder(buyItemViews)
                checkoutPriceHolder.minPriceSet = lowInventoryShown
                val binding = checkoutPriceHolder.binding
                val priceAvailability = availability
                val mixedCase = mixedCase
                // merchant was just assigned from primary.first, which the branch condition
                // checked for null.
                val merchant = merchant!!
                val highlightedPriceId = highlightedPriceId
                val addToCart = canAddToCart
                //MIN PRICE
                var minPrice: CheckoutPriceBackend? = null
                var min = java.lang.Double.MAX_VALUE
                for (price in prices) {
                    if (price.amount < min) {
                        min = price.amount.toDouble()
                        minPrice = price
                    }
                }
                // A price chosen by setPriceAvailability wins; otherwise the cheapest price in the
                // group is shown.
                if (primaryPrice != null) {
                    checkoutPriceHolder.finalMinPrice = primaryPrice
                } else if (minPrice != null) {
                    checkoutPriceHolder.finalMinPrice = minPrice
                }

                //Vintage Year
                var differentVintage: String? = null
                // When the highlighted price is the selected one, its vintage is loaded from the
                // database; otherwise the response's availability vintage is used. A year equal to
                // this vintage's year, or "0", gives no label; page year "2018" with a price
                // vintage of "2016" shows the label for 2016.
                if (highlightedPriceId != null && primaryPrice != null && highlightedPriceId == primaryPrice.id) {
                    val selectedVintage =
                        DatabaseHelper.getVintageDao2().load(primaryPrice.vintage_id)
                    //use the year of the highlighted price's vintage if it differs from this vintage
                    //and is not zero
                    differentVintage =
                        if (selectedVintage != null && vintage!!.year != selectedVintage.year && "0" != selectedVintage.year) {
                            selectedVintage.year
                        } else {
                            null
                        }
                } else if (priceAvailability?.vintage != null &&
                    priceAvailability.vintage.year != null &&
                    vintage!!.year != priceAvailability.vintage.year &&
                    "0" != priceAvailability.vintage.year
                ) {
                    differentVintage = priceAvailability.vintage.year
                }
                if (!TextUtils.isEmpty(differentVintage)) {
                    val vintageLabelText = VintageUtils.vintageLabel(
                        activity.resources,
                        differentVintage,
                        vintage!!.local_wine
                    )
                    binding.priceForTheYear.text =
                        vintageLabelText
                    binding.priceForTheYear.visibility = View.VISIBLE
                    binding.priceForTheYearArrow.visibility = View.VISIBLE
                } else {
                    binding.priceForTheYear.visibility = View.GONE
                    binding.priceForTheYearArrow.visibility = View.GONE
                }
                //Bottle size / price message
                val buyItem =
                    binding.priceAndBottleSize
                // The message row starts hidden each bind and only a non-empty message on the
                // shown price reveals it, in which case no size suffix is set.
                binding.vcPriceMessage.visibility = View.GONE

                val priceMessage = checkoutPriceHolder.finalMinPrice.message
                if (!priceMessage.isNullOrEmpty()) {
                    val message = checkoutPriceHolder.finalMinPrice.message
                    binding.vcPriceMessage.text = message
                    binding.vcPriceMessage.visibility = View.VISIBLE
                    buyItem.setPrice(checkoutPriceHolder.finalMinPrice)
                } else {
                    // bottle_type_id 1 gets the per-bottle suffix; any other id looks up a volume
                    // row and uses its name, adding no suffix when the row is missing or its name
                    // is empty.
                    if (checkoutPriceHolder.finalMinPrice.bottle_type_id == 1L)
                        buyItem.setPostFixText(activity.getString(R.string.per_bottle))
                    else {
                        val volume = DatabaseHelper.getVolumeDao2()
                            .load(checkoutPriceHolder.finalMinPrice.bottle_type_id)
                        val volumeText = volume?.name ?: ""
                        //Set bottle size, if available
                        if (!volumeText.isEmpty())
                            buyItem.setPostFixText(volumeText)
                    }
                    buyItem.setPrice(checkoutPriceHolder.finalMinPrice)
                }

                // Hands the block's add-to-cart price view to the page view, which owns it from
                // here.
                strategy.attachPriceView(binding.addToCart)
                val priceDrop =
                    binding.priceAgentContainer
                priceDrop.visibility = View.GONE
                var finalMinPrice: CheckoutPrice? = null

                // Scans every price in the group, not only the shown one, for the largest
                // discount; prices with no or non-positive discount_from_price are skipped. The
                // row shows only when the best discount is at least 1 percent, using that price's
                // original amount and currency.
                var maxDiscountPercent = 0
                for (price in prices) {
                    val priceObject = price.discount_from_price
                    if (priceObject != null && priceObject.toFloat() > 0) {
                        val discountPercent =
                            PriceStrikeHelper.discountPercent(priceObject.toFloat(), price.amount)
                        if (discountPercent > maxDiscountPercent) {
                            maxDiscountPercent = discountPercent
                            finalMinPrice = price
                        }
                    }
                }
                if (maxDiscountPercent >= 1) {
                    priceDrop.visibility = View.VISIBLE
                    val priceFrom = finalMinPrice!!.discount_from_price.toFloat()
                    val currency = finalMinPrice.currency
                    val formattedPriceFrom =
                        com.soltator.views.TextUtils.avgPriceFormatter(
                            priceFrom.toDouble(),
                            currency,
                            LocaleManager.getInstance().getLocale()
                        )
                    // If the formatter returns "20.00" and the best discount is 25, the text is
                    // "20.00 -25%"; all three spans cover indices 0 to 5, so only the original
                    // price is set in the regular font, greyed and struck through.
                    val priceDropText = formattedPriceFrom + " -" + maxDiscountPercent + "%"
                    val discountSpannable = SpannableString(priceDropText)
                    try {
                        //Range of the original price inside the text
                        val fromPriceIndex = priceDropText.indexOf(formattedPriceFrom!!)
                        val fromPriceIndexNext = priceDropText.indexOf(formattedPriceFrom) + formattedPriceFrom.length
                        val typeface = FontLoader.load(R.font.graphik_regular, activity)
                        discountSpannable.setSpan(
                            SpannableTextView.CustomTypefaceSpan(typeface),
                            fromPriceIndex,
                            fromPriceIndexNext,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val woodsmoke = ContextCompat.getColor(activity, R.color.smoke)
                        //Grey, struck-through original price
                        val grey =
                            ForegroundColorSpan(woodsmoke)
                        discountSpannable.setSpan(
                            grey,
                            fromPriceIndex,
                            fromPriceIndexNext,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val strikeTroughSpanGrey = StrikethroughSpan()
                        discountSpannable.setSpan(
                            strikeTroughSpanGrey,
                            fromPriceIndex,
                            fromPriceIndexNext,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } catch (e: Exception) {
                    }

                    binding.priceDrop.text =
                        discountSpannable
                }
                val offer = binding.offerExpiryContainer
                offer.visibility = View.GONE
                // The expiry row shows only for a selected price whose deal has promo info with an
                // end date still ahead. The remaining time is that end date minus now in epoch
                // milliseconds, which the UTC calendar does not change; an end 90 minutes ahead
                // gives 5,400,000 ms.
                if (primaryPrice != null && primaryPrice.deal != null && primaryPrice.deal.promo_page_information != null) {
                    val dealPromoInfo = primaryPrice.deal.promo_page_information
                    if (dealPromoInfo.offer_end_date != null) {
                        val currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        val now = Date(currentCalendar.timeInMillis)
                        val millsTillExpiration = dealPromoInfo.offer_end_date.time - now.time
                        if (millsTillExpiration > 0) {
                            // prepareOfferExpiry runs before the new timer is stored on the page
                            // view and started, so the page view holds the running timer between
                            // binds.
                            strategy.prepareOfferExpiry()
                            offer.visibility = View.VISIBLE
                            strategy.setCountdownTimer(OfferCountdownTimer(millsTillExpiration, checkoutPriceHolder))
                            strategy.getCountdownTimer()!!.start()
                        }
                    }
                }
                //Availability
                val inventoryLayout = binding.lowInventoryCountContainer
                val inventoryText = binding.lowInventoryCount
                inventoryLayout.visibility = View.GONE
                val inventoryBottlesCount = checkoutPriceHolder.finalMinPrice.inventory_bottles_count
                // Only counts from 1 to 49 show the row; 12 bottles with a single primary merchant
                // use the "only x bottles left" plural, and with several merchants the "at this
                // price" plural.
                if (inventoryBottlesCount != null && inventoryBottlesCount > 0 && inventoryBottlesCount < 50) {
                    inventoryLayout.visibility = View.VISIBLE
                    val lowInventoryText: String
                    if (primaryCount == 1)
                        lowInventoryText = strategy.activity().resources.getQuantityString(
                            R.plurals.only_x_bottles_left, inventoryBottlesCount,
                            checkoutPriceHolder.finalMinPrice.inventory_bottles_count
                        )
                    else
                        lowInventoryText = strategy.activity().resources.getQuantityString(
                            R.plurals.only_x_bottles_left_at_this_price,
                            inventoryBottlesCount,
                            checkoutPriceHolder.finalMinPrice.inventory_bottles_count
                        )
                    inventoryText.text = lowInventoryText
                    // The price-drop row's visibility was settled above, so the event records
                    // whether the discount was on screen at the moment the low inventory first
                    // showed.
                    if (!checkoutPriceHolder.minPriceSet) {
                        checkoutPriceHolder.minPriceSet = true
                        //LOW INVENTORY ANALYTICS EVENT
                        val analyticsEvent = AnalyticsEvent.WINE_LOW_INVENTORY_SHOW
                        AnalyticsTracker.getInstance().trackEvent(analyticsEvent, "Shown", true, "Inventory_bottles_count", checkoutPriceHolder.finalMinPrice.inventory_bottles_count, "Discount_from_price", priceDrop.visibility == View.VISIBLE)
                    }
                }
                //Mixed case
                val mixedCaseLayout = binding.mixedCaseType2And3Container
                val mixedCasePriceView = binding.mixedCaseType2And3TextView
                mixedCaseLayout.visibility = View.GONE
                mixedCasePriceView.visibility = View.GONE
                // The row and its listener appear whenever a mixed case is set; the price text
                // appears only when the first content item has a price, and the total is shown in
                // that item's currency.
                if (mixedCase != null) {
                    mixedCaseLayout.visibility = View.VISIBLE
                    //Mixed case price
                    val clickListener = com.stripe.android.view.a_2(5, strategy, mixedCase)
                    mixedCaseLayout.setOnClickListener(clickListener)
                    mixedCasePriceView.setOnClickListener(clickListener)
                    // Cleared first, so a price from an earlier bind does not linger when the
                    // current case has none to show.
                    mixedCasePriceView.text = null
                    if (mixedCase.contents != null && !mixedCase.contents.isEmpty()) {
                        val mixedCaseItem = mixedCase.contents[0].item
                        if (mixedCaseItem?.price != null) {
                            mixedCasePriceView.setPrice(
                                mixedCase.totalPrice,
                                mixedCaseItem.price.currency
                            )
                            mixedCasePriceView.visibility = View.VISIBLE
                        }
                    }
                }
                //Shipping estimate
                val estimateContainer = binding.vcShippingEstimateAndPickupLocationContainer
                val estimate = binding.vcShippingEstimate
                estimateContainer.visibility = View.GONE
                estimate.visibility = View.GONE
                // The selected price's deal details are tried first, then the merchant's own
                // estimate; when both are empty the estimate stays hidden.
                var shippingDetails: String? = null
                //First try to use deal object for shipping details
                if (primaryPrice != null && primaryPrice.deal != null && primaryPrice.deal.shipping_details != null) {
                    shippingDetails = primaryPrice.deal.shipping_details
                }
                if (!TextUtils.isEmpty(shippingDetails)) {
                    estimate.text = shippingDetails
                    estimate.setVisibility(View.VISIBLE)
                } else if (!TextUtils.isEmpty(merchant.shipping_estimate)) {
                    estimate.text = merchant.shipping_estimate
                    estimate.setVisibility(View.VISIBLE)
                }
                //Estimate ends here
                val checkoutButton = binding.localPickup
                val checkoutButtonVisibility = if (addToCart)
                    View.VISIBLE
                else
                    View.GONE
                checkoutButton.visibility = checkoutButtonVisibility

                //Only show section if shipping estimate or pickup location is shown
                estimateContainer.visibility =
                    if (estimate.visibility == View.VISIBLE || checkoutButton.visibility == View.VISIBLE)
                        View.VISIBLE
                    else
                        View.GONE
                //Sold by
                val soldByLayout = binding.vcSoldByContainer
                val go = binding.cartWineCount
                soldByLayout.visibility = View.GONE
                go.visibility = View.GONE
                // A "us" merchant with a state gets the state name from the lower-cased state
                // code; any other country code is turned into a country name by displayCountry, so
                // "fr" gives "France" under an English default locale. With no country the text
                // stays empty.
                var country = ""
                if (!TextUtils.isEmpty(merchant.country)) {
                    if ("us" == merchant.country && !TextUtils.isEmpty(merchant.state))
                        country = UsStateUtils.getStateName(
                            activity.resources,
                            merchant.state.lowercase(Locale.getDefault())
                        ) ?: ""
                    else {
                        country = Locale(
                            LocaleManager.getInstance().getLocale().language,
                            merchant.country
                        )
                            .displayCountry
                        if (TextUtils.isEmpty(country))
                            country = ""
                    }
                }
                if (!TextUtils.isEmpty(merchant.name)) {
                    soldByLayout.visibility = View.VISIBLE
                    val soldByText = binding.vcSoldBy
                    // The merchant name is wrapped in bold tags inside the formatted string, and
                    // the result is parsed as HTML, so the name renders bold in the sold-by line.
                    val soldByTextValue = Html.fromHtml(
                        strategy.activity().getString(
                            R.string.sold_by_merchant_location,
                            "<b>" + merchant.name + "</b>", country
                        ), 0
                    )
                    soldByText.text = soldByTextValue

                    val storeClick = ViewClickDispatcher(5, strategy, merchant)
                    soldByLayout.setOnClickListener(storeClick)

                    //Handle in cart state here
                    val merchantId = merchant.id

                    // The first cart backend for this merchant with at least one valid item shows
                    // the in-cart count and gets the listener, and the loop stops there; backends
                    // without a valid item are passed over.
                    for (backend in CartCounter.cartBackends()) {
                        if (backend.merchant_id == merchantId) {
                            if (backend.hasAtLeastOneValidItem()) {
                                go.visibility = View.VISIBLE
                                go.setText(
                                    Html.fromHtml(
                                        strategy.activity().resources.getQuantityString(
                                            R.plurals.wines_in_your_cart,
                                            VintageUtils.countValidItemsForMerchant(merchant.id),
                                            VintageUtils.countValidItemsForMerchant(merchant.id)
                                        ), 0
                                    )
                                )
                                val cartListener =
                                    com.stripe.android.view.w_2(7, strategy, backend)
                                go.setOnClickListener(cartListener)
                                break

                            }
                        }
                    }
                }
                val buyingOptionsButton = binding.showAllBuyingOptionsContainer
                buyingOptionsButton.visibility = View.GONE
                // The buying-options area is filled only when no vintageId was given or the page
                // reports the options hidden. The button needs more than one price in total, so
                // totalPrices 1 keeps it hidden.
                if (vintageId == null || strategy.isBuyingOptionsHidden()) {
                    if (totalPrices > 1) {
                        buyingOptionsButton.visibility = View.VISIBLE
                        strategy.showBuyingOptions()
                        val showBuyingOptionsClickHandler =
                            ClickHandler(1, strategy, vintage, priceAvailability)
                        buyingOptionsButton.setOnClickListener(showBuyingOptionsClickHandler)
                    }
                    val bottomText = binding.showAllBuyingOptionsExtraInfo
                    bottomText.text = ""
                    var separate = false
                    val vintageCount = strategy.vintageCount()
                    if (vintageCount > 0) {
                        val availableText = strategy.activity().resources
                            .getQuantityString(R.plurals.x_vintage, vintageCount, vintageCount)
                        bottomText.append(availableText)
                        separate = true
                    }

                    // One seller is taken off the page's count, so 3 gives the "2 other sellers"
                    // text and 1 gives none; when a vintage count was added first, the two texts
                    // are joined by " · ".
                    val sellersCount = strategy.otherSellerCount() - 1
                    if (sellersCount > 0) {
                        if (separate) {
                            bottomText.append(" · ")
                        }
                        val agentText = strategy.activity().resources
                            .getQuantityString(R.plurals.x_other_seller, sellersCount, sellersCount)

                        bottomText.append(agentText)
                    }
                    // Hidden when neither count added any text, so an empty line does not take
                    // space.
                    bottomText.setVisibility(if (bottomText.text == null || bottomText.text.length == 0) View.GONE else View.VISIBLE)
                }
                // Written back after the whole block so the next bind sees the shown price and the
                // analytics flag.
                activePrice = checkoutPriceHolder.finalMinPrice
                lowInventoryShown = checkoutPriceHolder.minPriceSet
                strategy.refreshBuyingOptions()
            }
        } else if (web != null && web.first != null && web.second != null) {
            val view = inflateChildView(R.layout.buy_item_view_wine_page_web_container_redesign, holder)
            val showBuyingOptionsContainer = view.findViewById<View>(R.id.show_all_buying_options)
            val showAllBuyingOptionsText = view.findViewById<TextView>(R.id.show_all_buying_options_text)
            var showContainer = false
            if (UserHelper.hasMarketFeatures()) {
                showContainer = false
            } else {
                if (vintageId == null) {
                    if (totalPrices >= 1 || strategy.hasMoreSellers()) {
                        strategy.showBuyingOptions()
                        showContainer = true
                    }
                }
                if (DealCountryUtils.isDealCountry()) showContainer = true
            }
            if (showContainer) {
                showAllBuyingOptionsText.visibility = View.VISIBLE

                val showAllBuyingOptionsListener = ClickDispatcher(6, this, vintage)
                showBuyingOptionsContainer.setOnClickListener(showAllBuyingOptionsListener)
            } else {
                showAllBuyingOptionsText.visibility = View.GONE
                showBuyingOptionsContainer.visibility = View.GONE
            }
        } else if (NetworkUtils.isNetworkAvailable() && !loadingDisabled && strategy.showLoadingState()) {
            val view = inflateChildView(R.layout.buy_item_view_wine_page_loading_container, holder)
            val divider = view.findViewById<View>(R.id.divider)
            divider.visibility = View.GONE
            if (strategy.showLoadingDivider()) divider.visibility = View.VISIBLE
            val loadingPrice = view.findViewById<View>(R.id.loading_price)
            if (availability == null && vintage != null && vintage.priceAvailability != null &&
                vintage.priceAvailability.marketPrice != null &&
                PriceAvailabilityHelper.loadingMarketTypes.contains(vintage.priceAvailability.marketPrice.type)
            ) {
                loadingPrice.visibility = View.VISIBLE
            } else loadingPrice.visibility = View.GONE
        } else {
            // With no branch applying, the container is emptied so no stale price block stays on
            // screen.
            holder.buyItemContainer.removeAllViews()
        }
        holder.whereDidYouGetIt.visibility = View.GONE
        val currentVintageId = this.vintage?.id
        // With merchant prices and a filled buy container, the banner inside the priced layout is
        // used and the top banner hidden; when that inner banner is missing nothing changes.
        // Otherwise the top banner shows the voucher.
        if (voucherCode != null) {
            val hasMerchantPricesList = VintageHelper.hasMerchantPrices(primaryPriceGroup)
            val couponBannerView = holder.couponBannerView
            if (hasMerchantPricesList && holder.buyItemContainer.childCount > 0) {

                val couponBannerViewBelowBuy = holder.buyItemContainer.findViewById<CouponBannerShowCaseView>(R.id.coupon_banner_show_case_below_buy)
                if (couponBannerViewBelowBuy != null) {
                    couponBannerViewBelowBuy.initCouponBanner(voucherCodeStore, currentVintageId, AnalyticsEvent.WINE_COUPON_ACTION)
                    couponBannerViewBelowBuy.applyContent(voucherCode!!, currentVintageId)
                    couponBannerViewBelowBuy.visibility = View.VISIBLE
                    couponBannerView.visibility = View.GONE
                }
            } else if (couponBannerView != null) {
                couponBannerView.applyContent(voucherCode!!, currentVintageId)
                couponBannerView.visibility = View.VISIBLE
            }
        }
        holder.actionsButton.visibility = View.VISIBLE
        // Insights need an active trial, a logged-in user and a loaded vintage; any miss leaves
        // the flipper as it was.
        if (userHelper.isTrialActive() && UserHelper.loadCurrentUser() != null && this.vintage != null) {
            val userId = UserHelper.loadCurrentUser()!!.id
            val premiumIsActive = userHelper.isPremium()
            val insightsFlipper = holder.insightsFlipper
            // A premium user gets a full reload only while needsRefresh is set; the flipper is
            // stopped and emptied before the drinking-window insight loads into it through the
            // callback.
            if (premiumIsActive && needsRefresh) {
                insightsFlipper.stopFlipping()
                insightsFlipper.removeAllViews()

                dialogHelper.loadDrinkingWindowInsight(
                    userHelper.isPremium(), daoSession,
                    userComponent, userVintage, this.vintage?.id,
                    VintageInsightsCallback(this, holder, userId)
                )
                needsRefresh = false
            } else if (!premiumIsActive) {
                val currentVintage = this.vintage
                val wineStyle = currentVintage?.local_wine?.wineStyle
                val hasStyle = wineStyle != null && currentVintage?.local_wine?.local_region != null
                if (hasStyle && !insightsShown) {
                    insightsFlipper.stopFlipping()
                    insightsFlipper.removeAllViews()
                    val insightTextOne = activity.getString(R.string.discover_if_wines_match_you_in)
                    val insightOneText = activity.getString(R.string.style_region_grape)
                    holder.insightOnePremiumText.text = insightTextOne
                    val insightOne = holder.insightOneText
                    insightOne.text = insightOneText
                    insightOne.visibility = View.VISIBLE
                    insightOne.setTypeface(insightOne.typeface, Typeface.BOLD)
                    val insightOneLayout = holder.insightOneLayout
                    insightOneLayout.tag = "INSIGHTS"

                    val insightTextTwo = activity.getString(R.string.store_or_drink_wisely_with)
                    val insightTwoText = activity.getString(R.string.recommended_drinking_windows)

                    val insightTextTwoBackground = holder.insightTwoText
                    holder.insightTwoPremiumText.text = insightTextTwo
                    insightTextTwoBackground.text = insightTwoText
                    insightTextTwoBackground.visibility = View.VISIBLE
                    insightTextTwoBackground.setTypeface(insightTextTwoBackground.typeface, Typeface.BOLD)
                    val drinkingWindowLayout = holder.insightTwoLayout
                    drinkingWindowLayout.tag = "DRINKING_WINDOW"
                    // Order of the two teasers is picked at random, seeded with the current time
                    val currentTimeMillis = System.currentTimeMillis()
                    // The seeded coin picks which teaser goes first and records its tag in
                    // lastFlipperTag; the premium call-to-action page is always added last, so the
                    // order is insights, drinking window, CTA or the reverse of the first two.
                    if (Random(currentTimeMillis).nextBoolean()) {
                        lastFlipperTag = "INSIGHTS"
                        insightsFlipper.addView(insightOneLayout)
                        insightsFlipper.addView(drinkingWindowLayout)
                    } else {
                        lastFlipperTag = "DRINKING_WINDOW"
                        insightsFlipper.addView(drinkingWindowLayout)
                        insightsFlipper.addView(insightOneLayout)
                    }

                    holder.premiumCtaText.setText(R.string.unlock_exclusive_wine_insights_with)
                    val premiumCtaLayout = holder.premiumCtaLayout
                    premiumCtaLayout.tag = "PREMIUM_CTA"
                    insightsFlipper.addView(premiumCtaLayout)
                    // The flipper starts before the load runs; the load is asked for the
                    // non-premium form of the insight.
                    InsightHelper.startFlipper(holder)
                    dialogHelper.loadDrinkingWindowInsight(
                        false, daoSession,
                        userComponent, userVintage, this.vintage?.id,
                        VintageLogListener(this, holder, userId)
                    )
                    insightsShown = true
                }
            }
        }
    }

    /**
     * Keeps at most one child in the buy container and reuses it when its tag equals resId, so
     * rebinding the same branch keeps its views and running state while a branch change drops the
     * old child. The tag is read as an Int; children this method adds carry their layout id.
     */
    fun inflateChildView(resId: Int, holder: WineCardViewHolder): View {
        val flipperLayout = holder.buyItemContainer
        val child: View
        if (flipperLayout.childCount > 0 && flipperLayout.getChildAt(DEFAULT_INDEX).tag as Int == resId)
            child = flipperLayout.getChildAt(DEFAULT_INDEX)
        else {
            flipperLayout.removeAllViews()
            if (R.layout.buy_item_view_wine_page_vc_container_redesign == resId) {
                // Inflated with a null parent, so the root's layout attributes are not applied and
                // the container's defaults are used when it is added.
                val inflated = activity.layoutInflater.inflate(R.layout.buy_item_view_wine_page_vc_container_redesign, null, false)

                @Suppress("UNCHECKED_CAST")
                fun <T : View> requireChild(id: Int): T {
                    return ViewBindings.findChildViewById<View>(inflated, id) as T?
                        ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
                }

                val addToCart = requireChild<FancyPriceView>(R.id.add_to_cart)
                val cartWineCount = requireChild<TextView>(R.id.cart_wine_count)
                // Lookups whose result is not kept only check the views exist, so a layout missing
                // one fails here at inflation instead of later.
                requireChild<CouponBannerShowCaseView>(R.id.coupon_banner_show_case_below_buy)
                val localPickup = requireChild<TextView>(R.id.local_pickup)
                val lowInventoryCount = requireChild<TextView>(R.id.low_inventory_count)
                val lowInventoryCountContainer = requireChild<LinearLayout>(R.id.low_inventory_count_container)
                val lowInventoryCountContainerDivider = requireChild<View>(R.id.low_inventory_count_container_divider)
                val mixedCaseContainer = requireChild<ConstraintLayout>(R.id.mixed_case_type_2_and_3_container)
                val mixedCaseContainerDivider = requireChild<View>(R.id.mixed_case_type_2_and_3_container_divider)
                val mixedCaseTextView = requireChild<FancyPriceView>(R.id.mixed_case_type_2_and_3_text_view)
                requireChild<TextView>(R.id.mixed_case_type_2_and_3_title)
                val offerExpiryContainer = requireChild<LinearLayout>(R.id.offer_expiry_container)
                val offerExpiryContainerDivider = requireChild<View>(R.id.offer_expiry_container_divider)
                val priceAgentContainer = requireChild<LinearLayout>(R.id.price_agent_container)
                val priceAndBottleSize = requireChild<FancyPriceView>(R.id.price_and_bottle_size)
                requireChild<FlexboxLayout>(R.id.price_and_discount_container)
                val priceDrop = requireChild<TextView>(R.id.price_drop)
                val priceForTheYear = requireChild<TextView>(R.id.price_for_the_year)
                val priceForTheYearArrow = requireChild<ImageView>(R.id.price_for_the_year_arrow)
                requireChild<TextView>(R.id.show_all_buying_options)
                val showAllBuyingOptionsContainer = requireChild<LinearLayout>(R.id.show_all_buying_options_container)
                val showAllBuyingOptionsContainerDivider = requireChild<View>(R.id.show_all_buying_options_container_divider)
                val showAllBuyingOptionsExtraInfo = requireChild<TextView>(R.id.show_all_buying_options_extra_info)
                val timeUnitName1 = requireChild<TextView>(R.id.time_unit_name_1)
                val timeUnitName2 = requireChild<TextView>(R.id.time_unit_name_2)
                val timeUnitName3 = requireChild<TextView>(R.id.time_unit_name_3)
                val timeUnitValue1 = requireChild<TextView>(R.id.time_unit_value_1)
                val timeUnitValue2 = requireChild<TextView>(R.id.time_unit_value_2)
                val timeUnitValue3 = requireChild<TextView>(R.id.time_unit_value_3)
                val toHideLastDivider = requireChild<View>(R.id.to_hide_last_divider)
                // The priced layout's root must be a ConstraintLayout for the binding.
                val root = inflated as ConstraintLayout
                val vcPriceMessage = requireChild<TextView>(R.id.vc_price_message)
                val vcShippingEstimate = requireChild<TextView>(R.id.vc_shipping_estimate)
                val vcShippingContainer = requireChild<LinearLayout>(R.id.vc_shipping_estimate_and_pickup_location_container)
                val vcShippingContainerDivider = requireChild<View>(R.id.vc_shipping_estimate_and_pickup_location_container_divider)
                val vcSoldBy = requireChild<TextView>(R.id.vc_sold_by)
                val vcSoldByContainer = requireChild<LinearLayout>(R.id.vc_sold_by_container)
                val vcSoldByContainerDivider = requireChild<View>(R.id.vc_sold_by_container_divider)

                buyItemViews = BuyItemVcContainerBinding(
                    root,
                    addToCart,
                    cartWineCount,
                    localPickup,
                    lowInventoryCount,
                    lowInventoryCountContainer,
                    lowInventoryCountContainerDivider,
                    mixedCaseContainer,
                    mixedCaseContainerDivider,
                    mixedCaseTextView,
                    offerExpiryContainer,
                    offerExpiryContainerDivider,
                    priceAgentContainer,
                    priceAndBottleSize,
                    priceDrop,
                    priceForTheYear,
                    priceForTheYearArrow,
                    showAllBuyingOptionsContainer,
                    showAllBuyingOptionsContainerDivider,
                    showAllBuyingOptionsExtraInfo,
                    timeUnitName1,
                    timeUnitName2,
                    timeUnitName3,
                    timeUnitValue1,
                    timeUnitValue2,
                    timeUnitValue3,
                    toHideLastDivider,
                    vcPriceMessage,
                    vcShippingEstimate,
                    vcShippingContainer,
                    vcShippingContainerDivider,
                    vcSoldBy,
                    vcSoldByContainer,
                    vcSoldByContainerDivider
                )
                child = root
            } else {
                // Other layouts get no binding, and buyItemViews keeps what it held; the priced
                // bind never reads it in those branches.
                child = LayoutInflater.from(view.activity()).inflate(resId, null)
            }
            // The tag lets the next call recognise this child and reuse it.
            child.tag = resId
            flipperLayout.addView(child)
        }
        return child
    }

    /**
     * Stores the response and rebuilds primaryMerchants and the primary group from the first
     * merchant before choosing selectedPrice. Without a priceKey it looks in merchants whose
     * status equals "3" for a price whose id matches the requested id; the first match is stored
     * and the method returns without calling view.selectPrice. Otherwise the first merchant's
     * first price is selected and passed to the view. An empty or null merchant list leaves
     * selectedPrice unchanged.
     */
    fun setPriceAvailability(
        priceAvailability: MerchantCheckoutPricesAndAvailability,
        priceId: Long?,
        vintageId: Long?,
        priceKey: String?,
        highlightedPriceId: Long?
    ) {
        this.priceAvailabilityResponse = priceAvailability
        this.highlightedPriceId = highlightedPriceId
        val merchantsWithPrices = priceAvailability.merchants_with_prices
        // Copied into a new list; a null list gives an empty one, so totalPrices counts 0 primary
        // merchants.
        primaryMerchants = ArrayList(merchantsWithPrices ?: emptyList())
        val first = merchantsWithPrices?.firstOrNull()
        // Null when the first merchant or its prices are missing, so the next bind falls through
        // to the web or loading branch.
        primaryPriceGroup = if (first?.merchant != null && first.prices != null) Pair(first.merchant, first.prices) else null
        if (merchantsWithPrices != null && !merchantsWithPrices.isEmpty()) {
            if (priceKey == null) {
                var selectedPriceId = priceId
                if (selectedPriceId == null) selectedPriceId = vintageId
                if (selectedPriceId != null) {
                    for (response in priceAvailability.merchants_with_prices) {
                        val merchant = response.merchant
                        if (merchant != null && merchant.status == "3") {
                            val prices = response.prices
                            if (prices != null) {
                                for (price in prices) {
                                    if (price.id == selectedPriceId) {
                                        selectedPrice = price
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Null when the first merchant has no prices; the view then receives null.
            val firstPrice = priceAvailability.merchants_with_prices[DEFAULT_INDEX].prices?.firstOrNull()
            selectedPrice = firstPrice
            view.selectPrice(firstPrice)
        }
    }

    /**
     * Updates the field and, when the actions fragment is set, gives its view model the new record
     * and refreshes it; the next bind redraws the header from the field.
     */
    fun setUserVintage(userVintage: UserVintage?) {
        this.userVintage = userVintage
        val fragment = wineActionsFragment
        if (fragment != null) {
            val model = fragment.viewModel
            model.userVintage = userVintage!!
            model.refreshState()
        }
    }

    /**
     * Callbacks from the wine page; every method has an empty default, so an implementer overrides
     * only what it needs.
     */
    interface VintageDetailsListener {

        fun onInsightsClosed() {}

        fun onVintageSelected(vintageId: Long) {}

        /** The rating in the details form changed; screens that keep no rating ignore it. */
        fun onRatingChanged(newRatingValue: Long) {}

        /** The "where did you get it" hint was dismissed. */
        fun onHintDismissed() {}
    }

    /**
     * A logged-in premium user opens a sheet and returns after tracking the open event, even when
     * no vintage is loaded and no sheet is shown. Everyone else goes to the premium stories screen
     * when they have a personal email, or to the guest sign-in screen by class name, and the event
     * is tracked with page and subscription state.
     */
    fun openPremiumInsights(context: Context, onboardingId: OnboardingId, buyingOptionsSource: BuyingOptionsSource) {
        val friend = UserHelper.loadCurrentUser()
        if (friend != null) {
            UserHelper.getUserId(userComponent)
            if (this.userHelper.isPremium()) {
                val currentVintage = vintage
                if (currentVintage != null) {
                    if (showInsightsList) {
                        val frg = PremiumInsightsBottomSheetDialogFragment()
                        val bundle = Bundle()
                        bundle.putLong("style_id", styleId)
                        bundle.putLong("grape_id", grapeId)
                        bundle.putLong("region_id", regionId)
                        // The cast expects the list to be an ArrayList, which the field's initial
                        // value is.
                        bundle.putSerializable("PREMIUM_INSIGHTS", premiumInsights as ArrayList<PremiumInsight>)
                        val model = drinkingWindow
                        if (model != null) {
                            bundle.putSerializable("premium_drinking_window", model)
                        }
                        frg.arguments = bundle
                        frg.show(activity.supportFragmentManager, "")
                    } else {
                        // The reaction sheet gets the vintage id, plus the market price id and
                        // drinking window when they exist.
                        var vintagePriceId: Long? = null
                        val vintageId = currentVintage.id
                        if (currentVintage.priceAvailability != null) {
                            vintagePriceId = currentVintage.priceAvailability.market_price_id
                        }
                        val model = drinkingWindow
                        val frg = PremiumInsightsReactionBottomSheetDialogFragment()
                        val bundle = Bundle()
                        bundle.putLong("VINTAGE_ID", vintageId)
                        if (vintagePriceId != null) {
                            bundle.putLong("price_id", vintagePriceId)
                        }
                        if (model != null) {
                            bundle.putSerializable("premium_drinking_window", model)
                        }
                        frg.arguments = bundle
                        frg.show(activity.supportFragmentManager, "")
                    }
                }

                // The INSIGHTS source tracks the insights open event; every other source tracks
                // the M4Y open event.
                val premiumInsightsEvent = if (buyingOptionsSource === BuyingOptionsSource.INSIGHTS) AnalyticsEvent.PREMIUM_INSIGHTS_OPEN else AnalyticsEvent.PREMIUM_M4Y_OPEN
                analytics.trackEvent(premiumInsightsEvent)
                return
            }
        }
        if (UserHelper.hasPersonalEmail()) {
            val premiumStoriesIntent = PremiumStoriesActivity.createIntent(context, onboardingId, buyingOptionsSource.value, null, null)
            activity.startActivity(premiumStoriesIntent)
        } else {
            val premiumStoriesIntent = Intent()
            premiumStoriesIntent.putExtra("IS_ANONYMOUS_USER_SISU", true)
            // The guest screen is started by class name, with a flag marking an anonymous user.
            premiumStoriesIntent.setClassName(activity, "com.soltator.activities.GuestUserSiSuActivity")
            activity.startActivity(premiumStoriesIntent)
        }
        val premiumInsightsEvent = if (buyingOptionsSource === BuyingOptionsSource.INSIGHTS) AnalyticsEvent.PREMIUM_INSIGHTS_OPEN else AnalyticsEvent.PREMIUM_M4Y_OPEN
        UserHelper.getUserId(userComponent)
        val subscriptionState = if (userHelper.isPremium()) "Signed up" else "Not signed up"
        analytics.trackEvent(
            premiumInsightsEvent,
            "Page",
            "Wine page",
            "Subscription state",
            subscriptionState
        )
    }

    /**
     * Called with the page now on show. It resets the progress indicator for a premium user's
     * drinking-window page, or when the page's tag equals lastFlipperTag, advances the indicator
     * once, then sets the icon from the tag. A page without a tag, or an empty flipper, changes
     * nothing.
     */
    fun updateFlipperIcon(holder: WineCardViewHolder) {
        if (holder.insightsFlipper.getChildAt(holder.insightsFlipper.displayedChild) != null) {
            val selectedFlipperTag = holder.insightsFlipper.getChildAt(holder.insightsFlipper.displayedChild).tag
            if (selectedFlipperTag != null) {
                val flipperTagAsString = selectedFlipperTag.toString()
                var resetProgressIndicator = false
                val isDrinkingWindow = flipperTagAsString == "DRINKING_WINDOW"
                if (isDrinkingWindow && UserHelper.loadCurrentUser() != null) {
                    UserHelper.getUserId(userComponent)
                    if (userHelper.isPremium()) {
                        holder.progressIndicator.reset()
                        resetProgressIndicator = true
                    }
                }
                if (!resetProgressIndicator && flipperTagAsString == lastFlipperTag) {
                    holder.progressIndicator.reset()
                }
                holder.progressIndicator.next()
                when (flipperTagAsString) {
                    "DRINKING_WINDOW" -> {
                        var drinkingWindowDrawable = R.drawable.ic_rounded_window
                        if (drinkingWindow != null && UserHelper.loadCurrentUser() != null) {
                            UserHelper.getUserId(userComponent)
                            if (userHelper.isPremium()) {
                                // Premium users with a drinking window get an icon by status: 0 to
                                // 2 and any unknown status give the unknown icon, 3 store, 4 the
                                // premium window, 5 ready to enjoy and 6 past peak; others keep
                                // the rounded window icon.
                                drinkingWindowDrawable = when (drinkingWindow!!.status) {
                                    0, 1, 2 -> com.soltator.views.R.drawable.ic_drinking_window_unknown
                                    3 -> com.soltator.views.R.drawable.ic_drinking_window_store
                                    4 -> com.soltator.views.R.drawable.ic_premium_drinking_window
                                    5 -> com.soltator.views.R.drawable.ic_drinking_window_ready_to_enjoy
                                    6 -> com.soltator.views.R.drawable.ic_drinking_window_past_peak
                                    else -> com.soltator.views.R.drawable.ic_drinking_window_unknown
                                }
                            }
                        }
                        holder.premiumProfileImage.setImageResource(drinkingWindowDrawable)
                    }
                    "INSIGHTS" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_rounded_insight)
                    "INSIGHTS_REGION_NEGATIVE" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_region_insight_negative_bordered)
                    "INSIGHTS_REGION" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_region_insight_positive_bordered)
                    "INSIGHTS_STYLE_NEGATIVE" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_style_insight_negative_bordered)
                    "INSIGHTS_STYLE" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_style_insight_positive_bordered)
                    "INSIGHTS_GRAPE_NEGATIVE" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_grape_insight_negative_bordered)
                    "INSIGHTS_GRAPE" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_grape_insight_positive_bordered)
                    "REACTION_REGION" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_region_insight_neutral)
                    "REACTION_GRAPE" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_grape_insight_neutral)
                    "REACTION_STYLE" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_style_insight_neutral)
                    "PREMIUM_CTA" -> holder.premiumProfileImage.setImageResource(R.drawable.ic_rounded_premium)
                }
            }
        }
    }

    /**
     * What the adapter asks of the wine page: shared price state, the countdown timer, seller and
     * vintage counts, and the activity used to inflate and resolve strings.
     */
    interface VintageDetailsView {
        fun getVintage(): Vintage?

        /** The activity the page's sections open screens from. */
        fun getHost(): AppCompatActivity = activity()

        /**
         * Builds a new navigator on each call, bound to the host activity.
         */
        fun getNavigator(): app.rating.RatingNavigator = app.rating.RatingNavigator(getHost())

        /** The current user's review of the page's vintage, if any. */
        fun getReview(): com.soltator.databasemanager.vivinomodels.Review? =
            getVintage()?.let { VintageSyncHelper.findLatestByVintage(it.id)?.getLocal_review() }

        /**
         * Called by setPriceAvailability with the first price of the first merchant, which may be
         * null.
         */
        fun selectPrice(price: CheckoutPriceBackend?)

        /**
         * onBindViewHolder subtracts one from this count before showing the other-sellers text.
         */
        fun otherSellerCount(): Int

        /**
         * The timer is stored here right before it is started, so the page keeps it across binds.
         */
        fun setCountdownTimer(countdownTimer: OfferCountdownTimer?)

        fun getCountdownTimer(): CountDownTimer?

        fun vintageCount(): Int

        fun hasMoreSellers(): Boolean

        fun clubSession(): ScanSource

        /**
         * Called at the start of every bind, before any price view is attached.
         */
        fun resetPriceViews()

        /**
         * One of the conditions for showing the loading placeholder when no price group exists.
         */
        fun showLoadingState(): Boolean

        fun attachPriceView(price: FancyPriceView)

        fun isPremiumAvailable(): Boolean

        /**
         * Called at the end of each priced bind, after the block's views are filled.
         */
        fun refreshBuyingOptions()

        fun showBuyingOptions()

        /**
         * True lets the priced bind fill the buying-options area even when a vintageId was given.
         */
        fun isBuyingOptionsHidden(): Boolean

        fun activity(): AppCompatActivity

        fun reviewRatingListener(): ReviewRatingListener

        fun prepareOfferExpiry()

        fun showLoadingDivider(): Boolean

        /**
         * Defaults to the rating of getReview, so it is null when the user has no review.
         */
        fun rating(): Float? = getReview()?.rating
    }

    companion object {

        /**
         * Index of the single child in the buy container and of the first merchant in a response.
         */
        const val DEFAULT_INDEX = 0
    }
}
