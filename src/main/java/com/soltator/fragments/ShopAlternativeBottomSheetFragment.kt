/*
 * Shows a bottom sheet of alternative wines for one recommended vintage and reports what the user
 * sees and does to analytics. onCreate loads the recommended vintage from the database using an id
 * in the arguments. The caller must also set viewState before the view is built. onViewCreated
 * fills the header from that vintage and lists viewState's matched vintages through
 * ShopAlternativeAdapter. The adapter binds one MatchedVintage per row and hands clicks to
 * listener objects. trackMatchedVintages sends the show, per-wine and dismiss events, and the
 * sheet's state is shared with the list's scroll listener to switch dragging on and off.
 */
package com.soltator.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics.AnalyticsTracker
import database.DatabaseHelper
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.setOnSingleClickListener
import app.feed2.VintageListAdapter
import app.locale.LocaleManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.getBottleImageUri
import com.soltator.helpers.getLocalBottleUri
import com.soltator.helpers.getPreferredLabelUri
import com.soltator.helpers.getWineNameWithYear
import com.soltator.helpers.getWineryName
import com.soltator.helpers.hasEnoughMemory
import com.soltator.helpers.toLocalStatistics
import com.soltator.restmanager.vivinomodels.ExtraWineData
import com.soltator.restmanager.vivinomodels.MatchedVintage
import com.soltator.views.BaseShopAlternative
import com.soltator.views.R
import com.soltator.views.TextUtils
import com.soltator.views.databinding.FragmentShopAlternativeWineBottomSheetBinding
import com.soltator.views.databinding.ItemAlternativeWineBinding
import dagger.hilt.android.AndroidEntryPoint
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlin.math.roundToInt

@AndroidEntryPoint
class ShopAlternativeBottomSheetFragment : Hilt_ShopAlternativeBottomSheetFragment() {

    private lateinit var binding: FragmentShopAlternativeWineBottomSheetBinding
    /**
     * Public and assigned from outside; onViewCreated dismisses the sheet when it is still null.
     */
    var viewState: BaseShopAlternative.ViewState? = null
    /**
     * Stays null when the argument id is missing or the database load returns nothing;
     * trackMatchedVintages then sends no events and the header is left unfilled.
     */
    private var recommendedVintage: Vintage? = null
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    /**
     * Copy of the behavior's latest state, kept by the callback in onCreateDialog and read by the
     * list's scroll listener.
     */
    private var sheetState = BottomSheetBehavior.STATE_HIDDEN
    @Inject
    lateinit var helper: AnalysisLogger

    @Inject
    lateinit var tracker: AnalyticsTracker

    /**
     * Builds one list per attribute from the matches and joins each with commas for the
     * dialog-wide action event. Each list skips null or blank values on its own, so the joined
     * strings can differ in length. For example, matches with vintage ids 11 and 42 where only the
     * second has a price give "11,42" for the ids but a single price amount.
     */
    fun trackMatchedVintages(matchedVintages: List<MatchedVintage>, event: AnalyticsTracker.AnalyticsEvent, action: String?, position: Int?) {
        val vintageIds = mutableListOf<String>()
        val strategies = mutableListOf<String?>()
        val priceAmounts = mutableListOf<Float>()
        val priceTypes = mutableListOf<String>()
        val priceCurrencies = mutableListOf<String>()

        matchedVintages.forEach {
            it.vintage?.let { vintage -> vintageIds.add((vintage.id.toString())) }
            if (!it.matchedStrategy.isNullOrBlank()) {
                strategies.add(it.matchedStrategy)
            }
            it.price?.let { price -> priceAmounts.add(price.amount) }
            it.price?.type?.let { type -> priceTypes.add(type.name) }
            it.price?.currency?.let { currency -> priceCurrencies.add(currency) }
        }

        // Nothing is sent for any event while the recommended vintage is unknown.
        if (recommendedVintage != null) {
            when (event) {
                // One aggregated event for the whole sheet, such as a dismissal.
                AnalyticsTracker.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION -> {
                    // track a accumulated event for the entire dialog here:
                    val vIds = vintageIds.joinToString(",")
                    val matches = strategies.joinToString(",")
                    val priceTypesJoined = priceTypes.joinToString(",")
                    val priceAmountJoined = priceAmounts.joinToString(",")
                    val priceCurrenciesJoined = priceCurrencies.joinToString(",")

                    // The position pair is added only when a row position is known; the scroll
                    // dismissal passes null and takes the shorter call.
                    if (position != null) {
                        tracker.trackEvent(
                            AnalyticsTracker.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION,
                            "vintage",
                            recommendedVintage?.id,
                            "Recommended vintage",
                            vIds,
                            "Strategy",
                            matches,
                            "Price type amount",
                                priceTypesJoined,
                            "Price amount",
                                priceAmountJoined,
                            "Price currency",
                                priceCurrenciesJoined,
                            "Action",
                            action,
                            "Position",
                            position
                        )
                    } else {
                        tracker.trackEvent(
                            AnalyticsTracker.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION,
                            "vintage",
                            recommendedVintage?.id,
                            "Recommended vintage",
                            vIds,
                            "Strategy",
                            matches,
                            "Price type amount",
                            priceTypesJoined,
                            "Price amount",
                            priceAmountJoined,
                            "Price currency",
                            priceCurrenciesJoined,
                            "Action",
                            action
                        )
                    }

                }

                // The show event carries only the number of recommendations, not the individual
                // wines.
                AnalyticsTracker.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_SHOW -> {
                    tracker.trackEvent(
                        event,
                        "vintage",
                        recommendedVintage?.id,
                        "# of recommendations",
                        matchedVintages.size
                    )
                }

                else -> {
                    // Any other event, such as ALTERNATIVE_WINE_SHOW_WINE from onViewCreated,
                    // sends one event per match. The raw values are sent rather than joined
                    // strings, and the list index is used as the position.
                    matchedVintages.forEachIndexed { idx, it ->
                        // track separate events for each shown alternative wine here:
                        tracker.trackEvent(
                            event,
                            "vintage",
                            recommendedVintage?.id,
                            "Recommended vintage",
                            it.vintage?.id,
                            "Strategy",
                            it.matchedStrategy,
                            "Price type amount",
                            it.price?.type,
                            "Price amount",
                            it.price?.amount,
                            "Price currency",
                            it.price?.currency,
                            "Position",
                            idx
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, for the
        // transparent bottom sheet theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
        // Bundle.getLong returns 0 for a missing key, and the call gives null only when there are
        // no arguments, so the check below rejects both cases.
        val recommendedVintageId = arguments?.getLong("viewed_vintage_data")
        if (recommendedVintageId != null && recommendedVintageId > 0) {
            this.recommendedVintage = DatabaseHelper.getVintageDao2().load(recommendedVintageId)
        } else {
            // Closes the sheet at once when there is no usable id to load.
            this.dismiss()
        }
    }

    /**
     * The cast relies on the base dialog being a BottomSheetDialog. The behavior is stored here so
     * that the scroll listener set up in onViewCreated, which runs later, can change its
     * draggability.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        (bottomSheetDialog as BottomSheetDialog).let {
            behavior = it.behavior.apply {
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        sheetState = newState
                    }

                    // Material's slideOffset runs from -1 (hidden) to 1 (expanded), so exactly -1
                    // means the user has dragged the sheet fully off screen; that is reported as a
                    // scroll dismissal.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // when store sheet is entirely off screen:
                        if (slideOffset == -1f) {
                            // track dialog dismissed:
                            viewState?.matchedVintages?.let { trackMatchedVintages(it, AnalyticsTracker.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION, "Dismiss - scroll", null) }
                        }
                    }
                })
                // Opens fully expanded instead of at the peek height.
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            return it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates with the fragment's own layoutInflater and no parent, so the inflater and
        // container parameters go unused.
        binding = FragmentShopAlternativeWineBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without viewState there is nothing to list, so the sheet closes before any binding or
        // tracking.
        if (viewState == null) {
            dismiss()
            return
        }

        val ctx = view.context
        val vintage = recommendedVintage
        var sourceData: ExtraWineData? = viewState?.sourceData

        if (vintage != null) {
            binding.alternativeWineHeader.wineryName.text = getWineryName(vintage)
            binding.alternativeWineHeader.wineName.text = getWineNameWithYear(vintage)

            val stats = vintage.toLocalStatistics()

            val ratingView = binding.alternativeWineHeader.rating
            // A null average counts as 0, so the rating is hidden unless there is a positive
            // average.
            if ((stats.ratingsAverage?.toFloat() ?: 0f) > 0f) {
                ratingView.fadeIn(false)
                ratingView.text = stats.ratingsAverage.toString()
            } else ratingView.fadeOut(false)

            val ratingCountView = binding.alternativeWineHeader.headerRatingCount
            // The count text is built from R.string.count only when there is at least one rating.
            if ((stats.ratingsCount?.toInt() ?: 0) > 0) {
                ratingCountView.fadeIn(false)
                ratingCountView.text = ratingCountView.resources.getString(R.string.count, stats.ratingsCount)
            } else ratingCountView.fadeOut(false)


            // When the source has no price, the header price keeps whatever text the layout gives
            // it.
            val sourcePrice = sourceData?.price
            if (sourcePrice != null) {
                // The amount comes from the source data, but the currency comes from the
                // recommended vintage's price availability.
                binding.alternativeWineHeader.price.text = TextUtils.avgPriceFormatter(sourcePrice.toDouble(), vintage.priceAvailability?.currency, LocaleManager.getInstance().locale)
            }

            val wineImage = vintage.wineImage
            // With enough memory the medium label is tried first and then the large one; otherwise
            // getPreferredLabelUri chooses. If the chosen branch yields null, the local bottle URI
            // is used.
            val imageUri = when {
                hasEnoughMemory() -> wineImage?.label_medium ?: wineImage?.label_large
                else -> getPreferredLabelUri(wineImage)
            }
                ?: getLocalBottleUri(vintage)

            val requestCreator = Picasso.get().load(imageUri)
            requestCreator.into(binding.alternativeWineHeader.wineImage, null)
        }

        val matchedVintages = viewState?.matchedVintages ?: listOf()
        val headlines = viewState?.headLines
        val proofPoints = viewState?.proofPoints
        // Fixed to VIEW, so every row takes the learn-more branch of the adapter's CTA code.
        val ctaType = BaseShopAlternative.TweakBuyableWinesCTA.VIEW

        // The adapter gets the fragment-bound listener before it is attached to the list.
        val adapter = ShopAlternativeAdapter(ctx, matchedVintages, headlines, proofPoints, ctaType).apply {
            listener = ShopAlternativeActionListener(this@ShopAlternativeBottomSheetFragment)
        }


        binding.rvShopAlternative.adapter = adapter
        // The cast depends on the layout giving the RecyclerView a LinearLayoutManager; any other
        // manager would throw here.
        val layoutManager = binding.rvShopAlternative.layoutManager as LinearLayoutManager
        // While the sheet is expanded, scrolling the list turns off sheet dragging so list
        // gestures do not move the sheet. Once the first visible item is row 0, dragging is turned
        // back on so a downward drag can close the sheet. Both checks run on each scroll, and the
        // second one wins at the top.
        binding.rvShopAlternative.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.isDraggable = false
                }
                val scrollPosition = layoutManager.findFirstVisibleItemPosition()
                if (scrollPosition == 0) {
                    behavior.isDraggable = true
                }
            }
        })

        // Sends the aggregate show event and then one show event per listed wine.
        viewState?.matchedVintages?.let {
            trackMatchedVintages(it, AnalyticsTracker.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_SHOW, null, null)
            trackMatchedVintages(it, AnalyticsTracker.AnalyticsEvent.ALTERNATIVE_WINE_SHOW_WINE, null, null)
        }
    }

    /**
     * Lists matched vintages with rating, image, price, discount, headline and up to two proof
     * points. Headlines and proof points are looked up by vintage id. tweakBuyableWinesCTA decides
     * between the add-to-cart and learn-more button.
     */
    class ShopAlternativeAdapter(val context: Context, val vintages: List<MatchedVintage>, val headlines: Map<Long, BaseShopAlternative.Headline>?, val proofPoints: Map<Long, List<BaseShopAlternative.ProofPointState>>?, val tweakBuyableWinesCTA: BaseShopAlternative.TweakBuyableWinesCTA) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Assigned by the fragment after construction, before rows are bound.
         */
        var listener: ActionListener? = null

        inner class AlternativeWineViewHolder(val binding: ItemAlternativeWineBinding) :
            RecyclerView.ViewHolder(binding.root)


        override fun getItemCount(): Int = vintages.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as AlternativeWineViewHolder
            // getOrNull leaves a row unbound instead of throwing if the position is outside the
            // list.
            val matchedVintage = vintages.getOrNull(position)

            if (matchedVintage == null) return

            val vintage = matchedVintage.vintage
            // A null vintage or id finds no entry, which gives a null headline and no proof
            // points.
            val headline = headlines?.get(vintage?.id)
            val pPoints = proofPoints?.get(vintage?.id)


                viewHolder.binding.apply {
                    if (vintage != null) {
                        // The average is shown only when the rating count is known and positive;
                        // otherwise the view fades out.
                        val ratingView = rating
                        val ratingCountView = ratingCount
                        val ratingCount = vintage.statistics?.ratings_count
                        if (ratingCount != null) {
                            val ratingCountVal = ratingCount.toInt()
                            if (ratingCountVal > 0) {
                                ratingView.fadeIn(false)
                                ratingView.text = vintage.statistics?.ratings_average?.toString()
                            } else ratingView.fadeOut(false)
                        } else ratingView.fadeOut(false)

                        val rating = vintage.statistics?.ratings_average
                        if (rating != null) {
                            starRating.rating = rating.toFloat()
                        }

                        // A failed download falls back to the generic bottle drawable. With no URI
                        // at all, the wine type id picks a local bottle image.
                        val bottleImageUri = vintage.getBottleImageUri()
                        if (bottleImageUri != null) {
                            val requestCreator = Picasso.get().load(bottleImageUri)
                            requestCreator.error(R.drawable.bottle_generic_2)
                            requestCreator.into(wineImage, null)
                        } else {
                            val typeId = vintage.wine?.type_id?.let { it }
                            wineImage.setImageResource(VintageListAdapter.getBottleImage(typeId))
                        }

                        val count = vintage.statistics?.ratings_count
                        if (count != null) {
                            val intVal = count.toInt()
                            if (intVal > 0) {
                                ratingCountView.fadeIn(false)
                                // The plural form is chosen by the count itself, for example 1
                                // gives the singular string.
                                ratingCountView.text = ratingCountView.resources.getQuantityString(R.plurals.ratings, intVal, intVal)
                            } else ratingCountView.fadeOut(false)
                        } else ratingCountView.fadeOut(false)
                    }

                    // The headline view is always shown, even when no headline was found for this
                    // vintage.
                    tvWineHeadline.fadeIn(false)
                    tvWineHeadline.text = BaseShopAlternative.getHeadlineText(tvWineHeadline.resources, headline)

                    val price = matchedVintage.price
                    if (price != null) {
                        tvDiscountPrice.apply {
                            // A zero or negative amount hides the current price.
                            if (price.amount > 0f) {
                                fadeIn(false)
                                text = TextUtils.avgPriceFormatter(price.amount.toDouble(), price.currency, LocaleManager.getInstance().locale)
                            } else fadeOut(false)
                        }
                        tvDiscount.apply {
                            if (price.discount_percent > 0f) {
                                fadeIn(false)
                                // The percentage is rounded for display, for example 12.6 becomes
                                // "13".
                                text = resources.getString(R.string.negative_discount_percent, price.discount_percent.roundToInt().toString())
                            } else fadeOut(false)
                        }
                        // The strikethrough flag is set or cleared explicitly because recycled
                        // rows may carry it over from an earlier item.
                        if (price.discount_percent > 0f) {
                            tvTotalPrice.paintFlags = tvTotalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            tvTotalPrice.paintFlags = tvTotalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        }
                        // The total price view shows the pre-discount price.
                        tvTotalPrice.text = TextUtils.avgPriceFormatter(price.discounted_from.toDouble(), price.currency, LocaleManager.getInstance().locale)
                    } else {
                        tvDiscountPrice.fadeOut(false)
                        tvDiscount.fadeOut(false)
                        tvTotalPrice.paintFlags = tvTotalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        // Rows without a price clear the total text so a recycled row does not
                        // show an old price.
                        tvTotalPrice.text = ""
                    }

                    // All three proof-point views are hidden first so a recycled row shows no
                    // stale entries.
                    val pPointViews = arrayListOf(tvStrategy1, tvStrategy2, tvStrategy3)
                    pPointViews.forEach { v -> v.fadeOut(false) }
                    // Only indexes 0 and 1 are shown, so three proof points display the first two
                    // and tvStrategy3 stays hidden.
                    pPoints?.forEachIndexed { index, it ->
                        if (index < 2) {
                            val view = pPointViews[index]
                            view.fadeIn(false)
                            view.text = it.getText(holder.itemView.resources)
                        }
                    }

                    // A tap on the whole row goes to OpenWineClickListener with the match and its
                    // position.
                    holder.itemView.setOnSingleClickListener(
                        OpenWineClickListener(this@ShopAlternativeAdapter, matchedVintage, position)
                    )

                    // display CTA
                    if (tweakBuyableWinesCTA == BaseShopAlternative.TweakBuyableWinesCTA.BUY) {
                        // Buy mode shows add-to-cart and hides learn-more with INVISIBLE, which
                        // keeps its space in the layout. Its listener is cleared so the hidden
                        // button does nothing.
                        addToCart.fadeIn(false)
                        addToCart.setOnSingleClickListener(BuyClickListener(this@ShopAlternativeAdapter, matchedVintage, position))

                        btnLearnMore.visibility = View.INVISIBLE
                        btnLearnMore.setOnClickListener(null)

                    } else {
                        // View mode is the mirror case: learn-more is shown with its fallback
                        // listener, and add-to-cart is hidden and made inert.
                        btnLearnMore.fadeIn(false)
                        btnLearnMore.setOnSingleClickListener(OpenWineFallbackClickListener(this@ShopAlternativeAdapter, matchedVintage, position))

                        addToCart.visibility = View.INVISIBLE
                        addToCart.setOnClickListener(null)
                    }

                }


        }

        /**
         * Rows are inflated with the adapter's context and not attached, since RecyclerView adds
         * them itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemAlternativeWineBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return AlternativeWineViewHolder(binding)
        }

        /**
         * Callbacks for the three row actions, each given the match and its adapter position.
         */
        interface ActionListener {
            fun buy(vintage: MatchedVintage, position: Int)
            fun openWine(vintage: MatchedVintage, position: Int)
            fun openWineFallback(vintage: MatchedVintage, position: Int)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
