/*
 * Caches references to the views of a wine card row, found once when the holder is created so that
 * binding code can reach them without searching the tree. Property initializers run in declaration
 * order, and the insight and drinking-window lookups rely on this. Each container is found first,
 * and its children are then searched only inside it.
 */
package app.wine.ui

import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.soltator.views.CircularPageIndicator
import com.soltator.views.CouponBannerShowCaseView
import com.soltator.views.R
import com.soltator.views.SpannableTextView

class WineCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * findViewById results are assigned to non-null types, so a layout lacking any of these ids
     * makes construction throw instead of failing later while binding.
     */
    val regionCountryText: TextView = itemView.findViewById(R.id.type_region_country)
    val wineNameText: TextView = itemView.findViewById(R.id.wine_name)
    val wineryNameText: TextView = itemView.findViewById(R.id.winery_name)
    val topDetails: View = itemView.findViewById(R.id.top_details)
    /**
     * view and itemView are the same object, since RecyclerView.ViewHolder stores the constructor
     * view as itemView.
     */
    val actionsButton: Button = view.findViewById(R.id.btn_actions)
    val changeWineButton: Button = itemView.findViewById(R.id.tv_change_wine)
    val buyItemContainer: LinearLayout = view.findViewById(R.id.buy_item_container)
    val whereDidYouGetIt: View = itemView.findViewById(R.id.where_did_you_get_it)
    val decimalRatingContainer: HorizontalScrollView = itemView.findViewById(R.id.decimal_rating_container)
    val couponBannerView: CouponBannerShowCaseView = itemView.findViewById(R.id.coupon_banner_show_case)
    val ratingDivider: View = itemView.findViewById(R.id.ratingpanel_scannedAtAddPrice_divider)

    // Premium
    val premiumCtaText: TextView = itemView.findViewById(R.id.tv_premium_cta_text)
    val premiumInsightsDivider: View = itemView.findViewById(R.id.premium_insights_divider)
    val premiumInsightsEntry: ConstraintLayout = itemView.findViewById(R.id.layout_premium_insights_entry)
    val premiumBadge: ImageView = itemView.findViewById(R.id.iv_premium_badge)
    val progressIndicator: CircularPageIndicator = itemView.findViewById(R.id.circular_progress_indicator)
    val premiumProfileImage: ImageView = itemView.findViewById(R.id.premium_profile_image)
    val insightsFlipper: ViewFlipper = itemView.findViewById(R.id.view_flipper_insights)
    val insightOneLayout: View = itemView.findViewById(R.id.layout_insight_one)
    /**
     * All three insight layouts reuse the ids tv_premium_text and tv_insight_text, so lookups are
     * scoped to each layout; searching itemView would return the same first match for all three.
     */
    val insightOnePremiumText: SpannableTextView = insightOneLayout.findViewById(R.id.tv_premium_text)
    val insightOneText: TextView = insightOneLayout.findViewById(R.id.tv_insight_text)
    val insightTwoLayout: View = itemView.findViewById(R.id.layout_insight_two)
    val insightTwoPremiumText: SpannableTextView = insightTwoLayout.findViewById(R.id.tv_premium_text)
    val insightTwoText: TextView = insightTwoLayout.findViewById(R.id.tv_insight_text)
    val insightThreeLayout: View = itemView.findViewById(R.id.layout_insight_three)
    val insightThreePremiumText: SpannableTextView = insightThreeLayout.findViewById(R.id.tv_premium_text)
    val insightThreeText: TextView = insightThreeLayout.findViewById(R.id.tv_insight_text)
    val premiumCtaLayout: View = itemView.findViewById(R.id.layout_premium_cta)
    val drinkingWindowLayout: View = itemView.findViewById(R.id.layout_drinking_window)
    /**
     * Scoped to drinkingWindowLayout for the same reason as the insight children.
     */
    val drinkingWindowPeriodText: TextView = drinkingWindowLayout.findViewById(R.id.tv_dw_period)
    val drinkingWindowAdviceText: TextView = drinkingWindowLayout.findViewById(R.id.tv_dw_advice_text)
}
