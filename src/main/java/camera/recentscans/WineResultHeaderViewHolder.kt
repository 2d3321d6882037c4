/*
 * Shows one summary card in a wine result header row: ratings, the user's own rating, a match
 * score or an average price. bindItem sizes the card from the adapter's item count, then reads the
 * model value according to the item's view type, handing rating cases to showRating and
 * showNotRated, which style the title and fill the subtitle. A value of an unexpected class, or
 * another view type, leaves the texts as an earlier bind left them.
 */
package camera.recentscans

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import app.binding.WineListHeaderBinding
import app.extensions.dipToPx
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import app.ratings.normalizedRatingsCount
import androidx.core.content.ContextCompat
import results.WineResultViewType
import com.soltator.camera.R
import com.soltator.databasemanager.vivinomodels.StatisticsStatus
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend
import com.soltator.retrofit.ApiClient
import com.soltator.views.ReviewViewHelper
import com.soltator.views.TextUtils
import adapters.ClickableAdapter
import java.util.Currency
import java.util.Locale
import kotlin.math.min

class WineResultHeaderViewHolder(
    val adapter2: ClickableAdapter,
    parent: ViewGroup,
    val itemWidth: Int,
    val useMatchCircle: Boolean,
    val listener: ClickableAdapter.OnClickListener
) : StableMultiAdapter.MultiViewHolder<StableItem, androidx.viewbinding.ViewBinding>(adapter2, WineListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)){

    companion object {
        @JvmField
        @LayoutRes
        val layoutRes = R.layout.wine_list_result_header_list_item
    }

    /**
     * Score at or above which the good-match icon is shown when match circles are off; the circle
     * colours use their own cut-offs of 70 and 40.
     */
    val goodMatchThreshold = 65

    override fun bindItem(item: StableItem) {
        val data = item as WineResultHeaderData
        (binding as WineListHeaderBinding).apply {
            // Cards share the row width minus an edge of 32dp for several items or 16dp for one,
            // at most three across; e.g. itemWidth 1000 px, a 64 px edge and five items give (1000
            // - 64) / 3 = 312 px each.
            val edge = if (adapter2.itemCount > 1) 32f.dipToPx().toInt() else 16f.dipToPx().toInt()
            val cardWidth = (itemWidth - edge) / min(3, adapter2.itemCount)
            cardView.layoutParams?.width = cardWidth
            val modelData = data.modelData
            val subTitleView = this.subTitleView
            val titleView = this.titleView
            when (data.viewType) {
                WineResultViewType.VIEW_TYPE_RATINGS -> {
                    if (modelData is Vintage) {
                        val vintageStatistics = VintageHelper.toLocalStatistics(modelData)
                        // A null ratings count leaves the card unchanged.
                        vintageStatistics.ratingsCount?.let { ratingsCount ->
                            if (ratingsCount >= 25) {
                                vintageStatistics.ratingsAverage?.let {
                                    if (it > 0) {
                                        showRating(titleView, subTitleView, ratingsCount.normalizedRatingsCount(), it, isBelowThreshold = false)
                                    }
                                }
                                val numberOfRatings = ratingsCount.normalizedRatingsCount()
                                // Below threshold, more than 10 normalized ratings show the
                                // all-vintages label; otherwise 10 or more show the count and
                                // fewer show not rated yet, so exactly 10 counts only here.
                                if (vintageStatistics.status == StatisticsStatus.BELOW_THRESHOLD) {
                                    if (numberOfRatings > 10) {
                                        showRating(titleView, subTitleView, numberOfRatings, vintageStatistics.ratingsAverage!!, isBelowThreshold = true)
                                    }
                                } else {
                                    if (numberOfRatings >= 10) {
                                        showRating(titleView, subTitleView, numberOfRatings, vintageStatistics.ratingsAverage!!, isBelowThreshold = false)
                                    } else {
                                        showNotRated(subTitleView, titleView, R.string.not_rated_yet)
                                    }
                                }
                            } else {
                                // Under 25 ratings no rating is shown: 1 to 24 gives the
                                // not-enough-ratings text, 0 or less gives not rated yet.
                                if (ratingsCount > 0) {
                                    showNotRated(subTitleView, titleView, R.string.not_enough_ratings)
                                } else {
                                    showNotRated(subTitleView, titleView, R.string.not_rated_yet)
                                }
                            }
                        }
                    }
                }

                WineResultViewType.VIEW_TYPE_MY_RATINGS -> {
                    // Only a Float value is shown; its icon is tinted by the same helper
                    // showRating uses.
                    if (modelData is Float) {
                        titleView.text = TextUtils.getRatingString(modelData)
                        TextViewCompat.setCompoundDrawableTintList(titleView, ReviewViewHelper.getIconTintForRating(modelData))
                        subTitleView.setText(R.string.your_rating)
                    }
                }

                WineResultViewType.VIEW_TYPE_MATCH_FOR_YOU -> {
                    if (modelData is Int) {
                        var icon = 0
                        if (useMatchCircle) {
                            TextViewCompat.setCompoundDrawableTintList(titleView, ContextCompat.getColorStateList(titleView.context, when {
                                modelData >= 70 -> R.color.green500
                                modelData >= 40 -> R.color.yellow500
                                else -> R.color.red500
                            }))
                            titleView.text = titleView.resources.getString(R.string.x_percent, modelData)
                            icon = R.drawable.match_for_you_circle
                        } else {
                            titleView.text = ""
                            // Without the circle the text is cleared and the icon alone carries
                            // the result: 65 gives the good icon, 64 the poor one.
                            icon = if (modelData >= goodMatchThreshold) R.drawable.good_match_icon else R.drawable.poor_match_icon
                        }
                        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                        subTitleView.setText(R.string.match_for_you)
                    }
                }

                WineResultViewType.VIEW_TYPE_VINTAGE_PRICE -> {
                    (modelData as? PriceAvailabilityBackend)?.let { price ->
                        var avgPrice = 0f
                        // Currency comes from the price's own code, else from the country code via
                        // a locale with no language; Currency.getInstance throws
                        // IllegalArgumentException for an unknown code or unsupported country.
                        val currency = price.price?.currency?.let { Currency.getInstance(it) } ?: Currency.getInstance(Locale("", ApiClient.getCountryCode()))
                        // The first true branch wins: a positive amount with a positive bottle
                        // count gives the per-bottle price, e.g. 60 for 3 bottles is 20.0; else a
                        // positive median; else the raw amount; with neither it stays 0.0.
                        when {
                            price.price != null && price.price!!.amount > 0 && price.price!!.bottle_quantity?.let { it > 0 } == true -> {
                                avgPrice = price.price!!.amount / price.price!!.bottle_quantity!!
                            }
                            price.median != null && price.median!!.amount > 0 -> {
                                avgPrice = price.median!!.amount
                            }
                            price.price != null -> {
                                avgPrice = price.price!!.amount
                            }
                        }

                        titleView.setCompoundDrawables(null, null, null, null)
                        // The float is printed as is, so 20 shows as 20.0; the symbol follows the
                        // default locale.
                        titleView.text = "${currency?.symbol}$avgPrice"
                        subTitleView.setText(R.string.avg_price_shortened)
                    }
                }
                else -> Unit
            }

            cardView.setOnClickListener(com.stripe.android.paymentsheet.ui.a_2(this@WineResultHeaderViewHolder, 11))
        }
    }

    /**
     * Greys the title icon and applies the no-rating style but leaves the title text as it was;
     * only the subtitle gets the message.
     */
    fun showNotRated(subTitleView: TextView, titleView: TextView, @StringRes res: Int) {
        TextViewCompat.setCompoundDrawableTintList(titleView, ColorStateList.valueOf(ContextCompat.getColor(titleView.context, R.color.text_secondary)))
        titleView.setTextAppearance(R.style.ReviewNoRatingTextviewStyle)
        subTitleView.setText(res)
    }

    /**
     * Writes the star value with a rating-based tint into the title, and puts into the
     * parenthesised subtitle either the count or, below threshold, the lowercased all-vintages
     * label.
     */
    fun showRating(
        titleView: TextView,
        subTitleView: TextView,
        numberOfRatings: Int,
        numberOfStars: Float,
        isBelowThreshold: Boolean
    ) {
        titleView.setTextAppearance(R.style.ReviewRatingTextviewStyle)

        if (isBelowThreshold) {
            val text = subTitleView.resources.getString(R.string.text_in_paranthesis)
            val text2 = subTitleView.resources.getString(R.string.all_vintages).lowercase(Locale.getDefault())
            subTitleView.text = String.format(text, text2)
        } else {
            val text = subTitleView.resources.getString(R.string.text_in_paranthesis)
            subTitleView.text = String.format(text, numberOfRatings)
        }

        titleView.text = TextUtils.getRatingString(numberOfStars)
        TextViewCompat.setCompoundDrawableTintList(titleView, ReviewViewHelper.getIconTintForRating(numberOfStars))
    }
}
