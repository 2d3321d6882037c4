/*
 * Binds one recent scan row. bindItem lays out the wine, winery, image, region, rating, price and
 * match-status views from a RecentScansModel, then reports what was shown through
 * CameraTrackerRepository on an IO coroutine and, for the first two positions, through the
 * listener. Layout depends on state the holder shares with its RecentScansAdapter: a column count
 * of 4 with adapter position 0 marks the collapsed top item, which hides secondary text and gets
 * an outline. The helper methods reset text styles and visibility. Because rows are recycled,
 * every branch must set each view's visibility again.
 */
package camera.recentscans

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.api.KeyValueStore
import app.binding.RecentScanItemBinding
import app.extensions.dipToPx
import app.extensions.fadeIn
import app.feed2.StableMultiAdapter
import app.listeners3.ClickDispatcher
import app.locale.LocaleManager
import app.ui.clicks.MultiClickListener
import camera.repository.CameraTrackerRepository
import com.soltator.camera.R
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.othermodels.UploadStatus
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.StatisticsStatus
import com.soltator.databasemanager.vivinomodels.UserVintageUnified
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.VintageHelper
import com.soltator.views.ReviewViewHelper
import com.soltator.views.TextUtils
import com.soltator.views.ViewUtils
import com.squareup.picasso.Picasso
import scanlist.RecentScansAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ratings.RatingCountUtils
import java.util.Locale

/**
 * View holder for a single recent scan row.
 */
class RecentScanViewHolder(val recentScansFragment: RecentScansFragment,
                           val quickScanAdapter: RecentScansAdapter,
                           parent: ViewGroup,
                           private val billingHelper: PremiumBillingManager,
                           private val analysis: AnalysisLogger,
                           private val keyValueStore: KeyValueStore,
                           val cameraTrackerRepository: CameraTrackerRepository,
                           private val listener: RecentScansAdapter.RecentScanListener) : StableMultiAdapter.MultiViewHolder<RecentScansModel, androidx.viewbinding.ViewBinding>(quickScanAdapter, RecentScanItemBinding.inflate(LayoutInflater.from(parent.context), parent)) {

    /**
     * Rating counts below this threshold are never shown as a score: 1 to 24 ratings read "not
     * enough ratings", and 0 reads "not rated yet".
     */
    private val minRatingsCount = 25

    /**
     * Gives callers the adapter without casting `adapter`. It returns the same instance passed to
     * the constructor.
     */
    val scanAdapter: RecentScansAdapter get() = quickScanAdapter

    /**
     * Reads the selection flag live from the adapter each time, so it reflects the adapter's
     * current mode rather than the mode at bind time.
     */
    fun isSelectionMode(): Boolean = quickScanAdapter.selectionMode

    /**
     * Binds the scan's wine details, match status and click handlers.
     */
    override fun bindItem(data: RecentScansModel) {
        val recentScanModel = data
        // The column count decides the collapsed layout. A value of 4 together with position 0 or
        // 1 changes what is drawn below.
        val numberOfColumns = (adapter as RecentScansAdapter).columnCount
        val ui = binding as RecentScanItemBinding
        // The second item stays hidden while the top item is shown collapsed.
        if (numberOfColumns == 4 && absoluteAdapterPosition == 1) {
            ui.content.visibility = View.INVISIBLE
        } else {
            ui.content.fadeIn(false)
        }

        // set Wine info.
        val wineInfo = recentScanModel.unified
        // Computed once for this bind. isTopItemCollapsed is still called again further down and
        // returns the same result, because position and column count do not change during bind.
        val isFirstInRecentScans = isTopItemCollapsed()
        // Decides between the two display modes. When true, the identified wine's details are
        // shown. When false, every detail view is hidden and the match-status block explains the
        // scan instead. For example, a wine name "Reserva" with no winery still counts as true.
        val isSpecialWineName = hasWineNameOrWinery(wineInfo)
        ui.run {
            if (isSpecialWineName) {
                wineryName.visibility = if (wineInfo.wineryName?.isNotEmpty() == true) {
                    wineryName.text = wineInfo.wineryName
                    shimmerView.visibility = View.GONE
                    // This background is set again unconditionally near the end of bind, so the
                    // value that stays is decided there.
                    content.setBackgroundResource(if (isFirstInRecentScans) R.drawable.ic_outline_8dp else 0)
                    // The collapsed top item shows only the wine name, so the winery line is
                    // hidden even when it has text.
                    if (isFirstInRecentScans) View.GONE else View.VISIBLE
                } else {
                    View.GONE
                }
                val displayName = wineDisplayName(wineInfo)
                // The display name is the wine name plus the vintage year, so "Reserva" with year
                // "2018" shows "Reserva 2018".
                wineName.visibility = if (displayName?.isNotEmpty() == true) {
                    wineName.text = displayName
                    shimmerView.visibility = View.GONE
                    View.VISIBLE
                } else {
                    View.GONE
                }

                if (isFirstInRecentScans) {
                    // The collapsed top item gets 12dp above and 8dp below the name, and its
                    // status description is capped at 2 lines. Other rows use 2dp and 0dp with no
                    // cap. Both branches must run on every bind because recycled views keep the
                    // previous margins.
                    val topMargin = 12f.dipToPx().toInt()
                    val bottonMargin = 8f.dipToPx().toInt()

                    with(wineName.layoutParams) {
                        if (this != null && this is ConstraintLayout.LayoutParams) {
                            this.topMargin = topMargin
                            bottomMargin = bottonMargin
                            // Assigning the params back to the view makes Android request a new
                            // layout, so the changed margins are applied. Editing the object alone
                            // would not trigger a layout pass.
                            wineName.layoutParams = this
                        }
                    }
                    wineName.minLines = 1
                    wineName.maxLines = 2
                    matchStatusDescription.maxLines = 2
                } else {
                    val topMargin = 2f.dipToPx().toInt()
                    val bottonMargin = 0f.dipToPx().toInt()

                    with(wineName.layoutParams) {
                        if (this != null && this is ConstraintLayout.LayoutParams) {
                            this.topMargin = topMargin
                            bottomMargin = bottonMargin
                            wineName.layoutParams = this
                        }
                    }
                    wineName.minLines = 1
                    wineName.maxLines = 2
                    matchStatusDescription.maxLines = Int.MAX_VALUE
                }
            } else {
                wineryName.visibility = View.GONE
                wineName.visibility = View.GONE
            }
            // Set image url using picasso.
            var pb = Picasso.get().load(recentScanModel.unified.image)
            pb.fit()
            pb.centerCrop()
            pb.into(wineImage, null)

            regionCountry.visibility = if (isSpecialWineName) {
                // Format country location based on the selected language.
                var locationString = ""
                val countryCode: String? = (wineInfo as UserVintageUnified).countryCode
                if (countryCode != null) {
                    // Only the country code is used here, and its name is shown in the app's
                    // chosen locale. For example, code "ES" in an English locale gives "Spain".
                    locationString = Locale("", countryCode).getDisplayCountry(LocaleManager.getInstance().getLocale())
                }
                // The region is put in front of the country when both exist, as in "Rioja, Spain".
                // With no country only the region is shown, and with neither the string stays
                // empty and the row is hidden.
                if (wineInfo.regionName?.isNotEmpty() == true) locationString = if (locationString.isNotEmpty()) (wineInfo as UserVintageUnified).regionName + ", " + locationString else wineInfo.regionName
                if (locationString.isNotEmpty()) {
                    regionCountry.text = locationString

                    val countryCode: String? = wineInfo.countryCode
                    // The flag is drawn at the start of the region text. A null country code is
                    // replaced by the fallback string "00" before the flag lookup.
                    regionCountry.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(regionCountry.context, countryCode ?: "00"), null, null, null)

                    if (isTopItemCollapsed()) View.GONE else View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
            // All rating decisions below read from these local statistics: ratingsCount,
            // ratingsAverage and status.
            val scanStats = VintageHelper.toLocalStatistics(recentScanModel.unified.vintage)

            val ratingCountView = ratingCountText
            val ratingTextview = ratingText
            if (isSpecialWineName) {
                if (scanStats.ratingsCount != null) {
                    // Example: 12 ratings shows "not enough ratings", 0 shows "not rated yet", and
                    // 30 falls through to the score branches.
                    if (scanStats.ratingsCount < minRatingsCount) {
                        // not enough ratings to display
                        if (scanStats.ratingsCount > 0) {
                            setNotRatedText(ratingCountView, ratingTextview, R.string.not_enough_ratings)
                        } else {
                            setNotRatedText(ratingCountView, ratingTextview, R.string.not_rated_yet)
                        }
                    } else {

                        // This first writes the vintage-specific score. The block that follows
                        // writes to the same two views again, so the last call that runs decides
                        // what is visible.
                        if (null != scanStats.ratingsAverage && scanStats.ratingsAverage.toFloat() > 0) {
                            // Vintage specific rating
                            showRating(ratingTextview, ratingCountView, RatingCountUtils.displayCount(scanStats.ratingsCount), scanStats.ratingsAverage.toFloat(), false)
                        }
                        // All vintages rating
                        val worldwideRatingCount: Int = RatingCountUtils.displayCount(scanStats.ratingsCount)
                        // Below the statistics threshold, the score is relabelled as an
                        // all-vintages figure, but only when the display count exceeds 10.
                        // Otherwise the vintage-specific output from above stays.
                        if (StatisticsStatus.BELOW_THRESHOLD === scanStats.status) {
                            if (worldwideRatingCount > 10) {
                                showRating(ratingTextview, ratingCountView, worldwideRatingCount, scanStats.ratingsAverage.toFloat(), true)
                            }
                        } else {
                            // When the status is not below the threshold, a display count under 10
                            // overrides any score with "not rated yet". A count of exactly 10 or
                            // more shows the normal count label.
                            if (worldwideRatingCount < 10) {
                                setNotRatedText(ratingCountView, ratingTextview, R.string.not_rated_yet)
                            } else {
                                showRating(ratingTextview, ratingCountView, worldwideRatingCount, scanStats.ratingsAverage.toFloat(), false)
                            }
                        }
                    }
                } else {
                    ratingTextview.visibility = View.GONE
                    ratingCountView.visibility = View.GONE
                }
            } else {
                ratingTextview.visibility = View.GONE
                ratingCountView.visibility = View.GONE
            }

            // price of the wine
            if (isSpecialWineName) {
                // A positive priceAmount means a local price exists, shown per bottle. For
                // example, an amount of 60 for 3 bottles formats 20. If the amount or quantity is
                // missing, or the quantity is 0, the text is set empty but the view stays visible.
                if (wineInfo.priceAmount > 0) {
                    priceText.visibility = if (isTopItemCollapsed()) View.GONE else View.VISIBLE
                    priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_price_grey, 0, 0, 0)
                    val totalPriceAmount = wineInfo.local_price?.amount
                    val bottleQuantity = wineInfo.local_price?.bottle_quantity
                    val priceCurrency = wineInfo.local_price?.currency
                    var priceString = ""
                    if (totalPriceAmount != null && bottleQuantity != null && bottleQuantity > 0) {
                        priceString = TextUtils.avgPriceFormatter(totalPriceAmount / bottleQuantity, priceCurrency, LocaleManager.getInstance().getLocale())
                    }
                    priceText.text = priceString
                } else {
                    var avgPrice: String
                    val vcPrice = wineInfo.vcPrice

                    // The fallback order is: the vcPrice with its currency first, then the median
                    // amount in the same currency. The view is hidden only when neither is usable.
                    val isVCPriceAvailable = wineInfo.currency != null && vcPrice != null && vcPrice.toFloat() > 0
                    if (isVCPriceAvailable) {
                        priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.price, 0, 0, 0)
                        avgPrice = TextUtils.avgPriceFormatter(wineInfo.vcPrice.toDouble(), wineInfo.currency, LocaleManager.getInstance().getLocale())
                        priceText.text = avgPrice
                        priceText.setVisibility(if (isTopItemCollapsed()) View.GONE else View.VISIBLE)
                    } else if (wineInfo.currency != null && wineInfo.medianAmount > 0) {
                        priceText.visibility = if (isTopItemCollapsed()) View.GONE else View.VISIBLE
                        avgPrice = TextUtils.avgPriceFormatter(wineInfo.medianAmount.toDouble(), wineInfo.currency, LocaleManager.getInstance().getLocale())
                        priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_price_grey, 0, 0, 0)
                        priceText.text = avgPrice
                    } else {
                        priceText.visibility = View.GONE
                    }
                }
            } else {
                priceText.visibility = View.GONE
            }

            // Check for status and update UI with particular details based on it.
            val status = recentScanModel.isAnalysing
            // While the scan is analysing, the row ignores taps. Offline status below also
            // disables it.
            content.isEnabled = !status
            if (!status) {
                val scanMatchStatus: MatchStatus
                if (isSpecialWineName) {
                    // An identified wine hides the status block and action buttons, and is always
                    // reported to the tracker as Matched, whatever its stored match status.
                    setActionButtonsVisible(ui, View.GONE)
                    scanMatchStatus = MatchStatus.Matched
                } else {
                    val context = matchStatusTitle.context
                    // A failed upload with no vintage takes priority over any label-scan status
                    // and shows the generic error with the delete button.
                    if (wineInfo.vintage == null && wineInfo.uploadStatus == UploadStatus.Failed) {
                        matchStatusTitle.setText(R.string.oops_error)
                        matchStatusDescription.setText(R.string.something_blew_up)
                        setActionButtonsVisible(ui, View.VISIBLE)
                    } else if (wineInfo.vintage == null && wineInfo.labelScan != null && wineInfo.getMatchStatus() != MatchStatus.Matched) {
                        setActionButtonsVisible(ui, View.VISIBLE)
                        val matchStatus: MatchStatus = wineInfo.getMatchStatus()
                        val labelScan: LabelScan? = wineInfo.labelScan
                        val resources = matchStatusTitle.resources
                        // Each status maps to a background colour, an icon, a text colour, a title
                        // and a subtitle. Failures and unusable images use the critical style.
                        // In-progress and offline use the blue waiting style.
                        val statusMessage = when (matchStatus) {
                            MatchStatus.RetryFailedUpload, MatchStatus.Failed -> StatusMessage(R.color.surface_critical_subdued, R.drawable.warning, R.color.ruby,
                                    resources.getString(R.string.error_generic_title),
                                    resources.getString(R.string.error_try_scanning_again))
                            MatchStatus.InProgress -> {
                                // If the label scan carries its own match message, its title and
                                // short text are shown in place of the default waiting strings.
                                if (labelScan != null && labelScan.match_message != null) {
                                    // This hide is undone when setActionButtonsVisible runs
                                    // further down, which is why the menu button is hidden again
                                    // after that call.
                                    menuButton.visibility = View.GONE
                                    StatusMessage(R.color.blue_subdued, R.drawable.awaiting_manual_matching, R.color.wine_question_color_blue_fill,
                                            labelScan.match_message.title,
                                            labelScan.match_message.shortMessage)
                                } else {
                                    menuButton.visibility = View.GONE
                                    StatusMessage(R.color.blue_subdued, R.drawable.awaiting_manual_matching, R.color.wine_question_color_blue_fill,
                                            resources.getString(R.string.awaiting_manual_matching),
                                            resources.getString(R.string.you_are_waiting_in_line_for_manual_review))
                                }
                            }
                            MatchStatus.NotFound, MatchStatus.NotWine, MatchStatus.Unusable, MatchStatus.None -> StatusMessage(R.color.surface_critical_subdued, R.drawable.warning, R.color.ruby,
                                    resources.getString(R.string.error_notsure_title),
                                    resources.getString(R.string.wine_not_sure_warning_message))
                            MatchStatus.Offline -> {
                                // Disables the row so an offline scan cannot be opened until it is
                                // back online.
                                content.isEnabled = false
                                StatusMessage(R.color.blue_subdued, R.drawable.awaiting_manual_matching, R.color.wine_question_color_blue_fill,
                                        resources.getString(R.string.no_internet_title),
                                        resources.getString(R.string.waiting_for_internet))
                            }
                            MatchStatus.UnusableDark -> StatusMessage(R.color.surface_critical_subdued, R.drawable.warning, R.color.ruby,
                                    resources.getString(R.string.error_image_dark_title),
                                    resources.getString(R.string.error_try_scanning_again_by_tapping_preview))
                            MatchStatus.UnusableBlurry -> StatusMessage(R.color.surface_critical_subdued, R.drawable.warning, R.color.ruby,
                                    resources.getString(R.string.error_blurry_title),
                                    resources.getString(R.string.error_try_scanning_again_by_tapping_preview))
                            MatchStatus.Matched -> StatusMessage(R.color.surface_critical_subdued, R.drawable.warning, R.color.ruby, "", "")
                            MatchStatus.Analyzing, MatchStatus.Created -> StatusMessage(R.color.surface_critical_subdued, R.drawable.warning, R.color.ruby,
                                    resources.getString(R.string.analyzing_dotdotdot), "")
                            else -> StatusMessage(R.color.surface_critical_subdued, R.drawable.warning, R.color.ruby,
                                    resources.getString(R.string.analyzing_dotdotdot), "")
                        }
                        matchStatusTitle.text = statusMessage.title
                        matchStatusDescription.text = statusMessage.subtitle
                        matchStatusTitle.setTextColor(ContextCompat.getColor(context, statusMessage.textColorRes))
                        matchStatusTitle.backgroundTintList = context.getColorStateList(statusMessage.backgroundColorRes)
                        // The icon is placed at the start of the title, and the background tint
                        // colours the title's pill.
                        matchStatusTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, statusMessage.iconRes), null, null, null)
                        setActionButtonsVisible(ui, View.VISIBLE)
                        // This must come after setActionButtonsVisible, which has just made the
                        // menu visible with a delete icon. In-progress scans must not offer that
                        // button.
                        if (matchStatus == MatchStatus.InProgress) menuButton.visibility = View.GONE
                    } else if (wineInfo.uploadStatus == UploadStatus.Completed) {
                        setActionButtonsVisible(ui, View.GONE)
                        // A completed upload with no usable label-scan result shows no status
                        // block and no menu.
                        menuButton.visibility = View.GONE
                    } else {
                        setActionButtonsVisible(ui, View.GONE)
                    }
                    // Non-identified, non-analysing rows must carry a stored match status. The !!
                    // throws NullPointerException when it is null.
                    scanMatchStatus = wineInfo.matchStatus!!
                }

                // Track what the user was shown for this scan.
                val ratingCountLabel: String? = if (isSpecialWineName) {
                    if (ratingCountView.visibility == View.VISIBLE) {
                        val resources = ratingCountView.resources
                        if (ratingCountView.text.toString() == java.lang.String.format(resources.getString(R.string.text_in_paranthesis), resources.getString(R.string.all_vintages).lowercase(Locale.getDefault()))) {
                            "all vintages"
                        } else {
                            // This reports the display count, not the raw count, matching the
                            // number formatted into the view.
                            scanStats.ratingsCount?.let { RatingCountUtils.displayCount(it).toString() }
                        }
                    } else {
                        val resources = ratingTextview.resources
                        if (ratingTextview.visibility == View.VISIBLE) {
                            val text = ratingTextview.text
                            // Only the two not-rated messages and the all-vintages text map to
                            // fixed labels. Any other visible text is tracked as null.
                            if (text == resources.getString(R.string.not_rated_yet)) {
                                "Not rated yet"
                            } else if (text == resources.getString(R.string.not_enough_ratings)) {
                                "Not enough ratings"
                            } else if (text == java.lang.String.format(resources.getString(R.string.text_in_paranthesis), resources.getString(R.string.all_vintages).lowercase(Locale.getDefault()))) {
                                "all vintages"
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
                val ratingAverageLabel = if (isSpecialWineName) scanStats.ratingsAverage?.toString() else null
                // Sends the adapter's item count at bind time as the total number of recent scans.
                val totalRecentScans = quickScanAdapter.itemCount
                val vintageId = if (isSpecialWineName) wineInfo.vintage_id else null
                val repository = cameraTrackerRepository
                // A new scope is created on each bind and is not kept, so nothing cancels the
                // tracking call if the row is recycled first.
                CoroutineScope(Dispatchers.IO).launch {
                    repository.trackCameraFlowPreviewShow(totalRecentScans, scanMatchStatus, vintageId, ratingAverageLabel, ratingCountLabel)
                }
            }
            // Bind background using the drawable resource.
            content.setBackgroundResource(if (absoluteAdapterPosition == 0 && isTopItemCollapsed()) R.drawable.ic_outline_8dp else 0)
            // The analysing placeholder overrides everything set above: the text views are hidden,
            // the shimmer is shown, and the menu shows a cross.
            if (status) {
                // Show the loading placeholder while the scan is pending.
                shimmerView.visibility = View.VISIBLE
                matchStatusTitle.visibility = View.GONE
                matchStatusDescription.visibility = View.GONE
                wineryName.visibility = View.GONE
                wineName.visibility = View.GONE

                ratingText.visibility = View.GONE
                ratingCountText.visibility = View.GONE
                priceText.visibility = View.GONE
                menuButton.visibility = View.VISIBLE
                menuButton.setImageResource(R.drawable.ic_cross_rounded)
                // The placeholder frame matches the row shape, with the collapsed frame for the
                // top item in four columns and the expanded frame otherwise.
                shimmerImage.setImageResource(if (isTopItemCollapsed()) R.drawable.loading_frame_collapsed else R.drawable.loading_frame_expanded)
            } else {
                ui.shimmerView.visibility = View.GONE
            }

            // All cardview click listeners.
            content.setOnClickListener(MultiClickListener(6, this@RecentScanViewHolder, recentScanModel))
            menuButton.setOnClickListener(ClickDispatcher(this@RecentScanViewHolder, 12))
            // Notify about the top 2 items to identify what has been shown to the user.
            val adapterPosition: Int = absoluteAdapterPosition
            // Only positions 0 and 1 report to the listener, with whether the wine was identified
            // and whether it is still analysing.
            if (adapterPosition == 0 || adapterPosition == 1) listener.onScanAction(absoluteAdapterPosition, true, isSpecialWineName, status)
        }
    }

    /**
     * Only position 0 in a four-column layout counts as collapsed. Position 1 in that layout is
     * hidden by bindItem rather than collapsed.
     */
    fun isTopItemCollapsed(): Boolean {
        return (absoluteAdapterPosition == 0 && (adapter as RecentScansAdapter).columnCount == 4)
    }

    /**
     * Returns false for position 0 and for users whose active trial is premium. For example, with
     * no active trial, position 2 returns true.
     */
    fun isPromptEligible(): Boolean {
        val isTrialPremium = if (billingHelper.isTrialActive()) {
            keyValueStore.getString("userId", null)
            billingHelper.isPremium()
        } else {
            false
        }
        return !isTrialPremium && absoluteAdapterPosition > 0
    }

    /**
     * Greys the rating icon, switches to the no-rating text style and hides the count, so only the
     * message shows. It is called on recycled views, so it resets any score styling.
     */
    fun setNotRatedText(ratingCountView: TextView, ratingView: TextView, stringId: Int) {
        TextViewCompat.setCompoundDrawableTintList(ratingView, ColorStateList.valueOf(ContextCompat.getColor(ratingView.context, R.color.text_secondary)))
        ratingView.setTextAppearance(R.style.ReviewNoRatingTextviewStyle)
        ratingCountView.visibility = View.GONE
        ratingView.setText(stringId)
        ratingCountView.setVisibility(View.GONE)
        ratingView.setVisibility(View.VISIBLE)
    }

    /**
     * The count reads either the formatted all-vintages text or the formatted number, both built
     * from text_in_paranthesis. bindItem's tracking compares against this exact text.
     */
    fun showRating(ratingView: TextView, ratingCountView: TextView, ratingsCount: Int, ratingsAverage: Float, allVintages: Boolean) {
        ratingView.setTextAppearance(R.style.ReviewRatingTextviewStyle)
        ratingCountView.text = if (allVintages) java.lang.String.format(ratingCountView.resources.getString(R.string.text_in_paranthesis), ratingCountView.resources.getString(R.string.all_vintages).lowercase(Locale.getDefault())) else java.lang.String.format(ratingCountView.resources.getString(R.string.text_in_paranthesis), ratingsCount)
        ratingView.text = TextUtils.getRatingString(ratingsAverage)
        // The icon tint follows the rating value, so the same view shows different colours for
        // different scores.
        TextViewCompat.setCompoundDrawableTintList(ratingView, ReviewViewHelper.getIconTintForRating(ratingsAverage))
        ratingCountView.visibility = View.VISIBLE
        ratingView.visibility = View.VISIBLE
    }

    /**
     * This controls the menu button and both status texts together. GONE also clears the menu
     * icon, and VISIBLE always sets the delete icon, so callers that need another icon must set it
     * afterwards.
     */
    fun setActionButtonsVisible(b: RecentScanItemBinding, visible: Int) {
        b.menuButton.visibility = visible
        b.menuButton.setImageResource(if (visible == View.VISIBLE) R.drawable.ic_delete_20dp else 0)
        b.matchStatusTitle.visibility = visible
        b.matchStatusDescription.visibility = visible
        if (visible == View.VISIBLE) {
            if (isTopItemCollapsed()) {
                b.matchStatusDescription.maxLines = 2
                // The size is set before auto-sizing is turned on. Once uniform auto-size is
                // active, the description scales between 12sp and 14sp in 1sp steps within 2
                // lines.
                b.matchStatusDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(b.matchStatusDescription, 12, 14, 1, TypedValue.COMPLEX_UNIT_SP)
            } else {
                // Auto-sizing is turned off first because TextView ignores setTextSize while
                // auto-size is enabled. Otherwise the fixed 14sp would not apply on a recycled
                // view.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(b.matchStatusDescription, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                b.matchStatusDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                b.matchStatusDescription.maxLines = Int.MAX_VALUE
            }
        }
    }

    /**
     * Holds resource ids and strings for one match-status presentation. bindItem builds one per
     * bind and copies its fields onto matchStatusTitle and matchStatusDescription.
     */
    class StatusMessage(@field:ColorRes @param:ColorRes val backgroundColorRes: Int, @field:DrawableRes @param:DrawableRes val iconRes: Int, @field:ColorRes @param:ColorRes val textColorRes: Int, val title: String, val subtitle: String)

    companion object {
        /**
         * Layout resource for this row, exposed for use outside the holder. The holder itself
         * inflates its layout through RecentScanItemBinding.
         */
        val layoutResId = R.layout.recent_scan_item

        /**
         * Returns null when the wine name is null or empty. Otherwise it returns the name, a
         * space, and the year if present, so a missing year leaves a trailing space, as in
         * "Reserva ".
         */
        fun wineDisplayName(unifiedWine: UserVintageUnified): String? {
            var wineDisplayName: String? = null
            if (unifiedWine.wineName?.isNotEmpty() == true) {
                wineDisplayName = unifiedWine.wineName + " " + (if (unifiedWine.vintageYear?.isNotEmpty() == true) unifiedWine.vintageYear else "")
            }
            return wineDisplayName
        }

        /**
         * True when either a display name or a winery name has text. This single test chooses
         * between the wine-detail layout and the match-status layout in bindItem.
         */
        fun hasWineNameOrWinery(unifiedWine: UserVintageUnified): Boolean {
            return wineDisplayName(unifiedWine)?.isNotEmpty() == true || unifiedWine.wineryName?.isNotEmpty() == true
        }
    }
}
