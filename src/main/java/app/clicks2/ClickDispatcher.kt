/*
 * Routes a view click to one of several handlers chosen by the integer type fixed at construction.
 * The target argument holds the object that owns the click, such as an adapter, an activity or a
 * card view. The payload argument holds the clicked item or view holder. Each branch casts both
 * arguments to the types it expects, so whoever creates the listener must pair each type code with
 * matching objects, or the click fails with a ClassCastException. Row positions are read from the
 * holder when the click happens.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.clicks2

import adapters.ShoppingCartsAdapter
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import app.adapters.CurrentUserReviewAdapter
import app.adapters.LogEntryAdapter
import app.adapters.VintageDetailsAdapter
import app.adapters.WineryDetailAdapter
import app.analytics.AnalyticsTracker
import app.callbacks4.DecimalReviewDismissListener
import app.dispatch2.CartSyncTask
import app.feed.ActivityActions
import app.feed.ActivityFeedAdapter
import app.feed.CommentFeedAdapter
import app.feed2.MentionAdapter
import app.feed2.RecentScansBandAdapter
import app.feed2.VintageAdapter
import app.network.NetworkUtils
import app.styles.WineStyleAdapter
import com.braze.models.cards.BannerImageCard
import com.braze.ui.widget.BannerImageCardView
import com.google.android.material.chip.ChipGroup
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.ScannedAtActivity
import com.soltator.checkout.activities.PremiumSignUpActivityImpl
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.WineStyleRelated
import com.soltator.fragments.DecimalReviewFragment
import com.soltator.fragments.FilterSpecialFragment
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.helpers.VintageUtils
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.BasicUser
import com.soltator.elbevik.activities.RegionPageDetailActivity
import com.soltator.elbevik.activities.StylePageDetailActivity
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.restmanager.jsonModels.CommentBasic
import io.didomi.sdk.D7
import io.didomi.sdk.s7_2
import io.didomi.sdk.x7_2
import java.util.concurrent.Executors
import viewbindings.ConstraintButtonBinding
import soltator.web.app.R

class ClickDispatcher(val type: Int, val target: Any?, val payload: Any?) :
    View.OnClickListener {
    /** Runs the click handler selected by [type] on [target] and [payload]. */
    override fun onClick(view: View) {
        // Any type outside 0 through 13 falls to the else branch, which passes target, payload and
        // the view to x7_2.b.
        when (type) {
            // The card view handles the click itself, given the card from payload and the URI
            // action derived from that same card.
            0 -> {
                (target as BannerImageCardView).handleCardClick(view.context, payload as BannerImageCard, com.braze.ui.widget.BaseCardView.getUriActionForCard(payload))
            }
            1 -> {
                val adapter = target as VintageAdapter
                val holder = payload as VintageAdapter.VintageViewHolder
                // The cart item is looked up by the holder's current position within the adapter's
                // cart items.
                val backendCartItem = VintageAdapter.itemAt(holder.getAdapterPosition(), adapter.cart.items)
                val vintageDetailsIntentBuilder =
                    VintageDetailsIntentBuilder(adapter.context)
                // A merchant id is attached only to items flagged valid, so other items open the
                // vintage details without a merchant.
                if (backendCartItem.valid) {
                    vintageDetailsIntentBuilder.merchantId = adapter.cart.merchant_id
                }
                vintageDetailsIntentBuilder.setVintageId(backendCartItem.vintage.id)
                // The holder's container is handed over as the shared view for the launched
                // details screen.
                vintageDetailsIntentBuilder.sharedView = holder.container
                vintageDetailsIntentBuilder.fromScreen = adapter.fromScreen
                vintageDetailsIntentBuilder.launch()
            }
            2 -> {
                val adapter = target as MentionAdapter
                val holder = payload as MentionAdapter.MentionViewHolder
                val basicUser = adapter.users[holder.getBindingAdapterPosition()] as BasicUser
                // The adapter's listener must be a DecimalReviewFragment, because the mention is
                // inserted into that fragment's editor.
                val decimalReviewFragment = adapter.listener as DecimalReviewFragment
                decimalReviewFragment.mentionHelper.insertMention(basicUser)
                // After the mention is inserted, the search query is cleared, the mention list is
                // reactivated, chip selection is cleared and overlay fragments are removed,
                // leaving the editor ready for more typing.
                decimalReviewFragment.mentionsFragment.setQuery(null as String?)
                decimalReviewFragment.mentionsFragment.setActive(true)
                val buttonBinding =
                    decimalReviewFragment.binding.inner.buttonBinding as ConstraintButtonBinding
                (buttonBinding.panel as ChipGroup).clearCheck()
                decimalReviewFragment.removeFragments()
                // The note, now including the mention, goes to the view model through postValue,
                // which delivers it asynchronously on the main thread.
                decimalReviewFragment.viewModel.noteLiveData.postValue(
                    decimalReviewFragment.binding.editorBinding.editText.getText().toString()
                )
                val currentText = decimalReviewFragment.binding.editorBinding.editText.text.toString()
                // Mentions may not push the note past 520 characters
                if (currentText.length > 520) {
                    // For example, a 530-character note shows an alert reporting 10 characters
                    // over the limit. The dismiss listener receives the fragment and the over-long
                    // text.
                    AlertDialog.Builder(decimalReviewFragment.context).setTitle(R.string.no_characters_left).setMessage(
                        decimalReviewFragment.getString(
                            R.string.mention_alert_message,
                            java.lang.Integer.valueOf(currentText.length - 520)
                        )
                    ).setPositiveButton(R.string.remove_mention, null as android.content.DialogInterface.OnClickListener?).setOnDismissListener(
                        DecimalReviewDismissListener(decimalReviewFragment, currentText)).show()
                    // While the alert is shown, the counter is forced to display 0.
                    decimalReviewFragment.binding.editorBinding.counterView.setText(
                        java.lang.Integer.valueOf(
                            0
                        ).toString() as CharSequence
                    )
                }
                // The event is tracked for every mention selection, whether or not the limit was
                // exceeded.
                AnalyticsTracker.getInstance()
                    .trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Mention someone selected")
            }
            3 -> {
                val adapter = target as RecentScansBandAdapter.RecentScansAdapter
                val holder = payload as RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder
                val userVintage = adapter.recentVintages[holder.getBindingAdapterPosition()] as UserVintage
                // Opens the rate and review flow for the scanned vintage, with the band's adapter
                // as context.
                RecentScansBandAdapter.openRateReview(adapter.band, userVintage)
            }
            4 -> {
                val adapter = target as CurrentUserReviewAdapter
                val review = payload as Review
                // Without network the click does nothing. With network, the comment feed opens for
                // the review's activity id, and its result returns to the adapter's activity under
                // request code 2004.
                if (NetworkUtils.isNetworkAvailable()) {
                    val intent = Intent(view.context, CommentFeedActivity::class.java)
                    intent.putExtra("activity_id", review.getActivityId())
                    adapter.activity.startActivityForResult(intent, 2004)
                }
            }
            5 -> {
                val adapter = target as LogEntryAdapter
                val userVintage = payload as UserVintage
                // The scanned-at screen receives both the local id and the vintage id, and its
                // result comes back under request code 2012.
                val intent = Intent(view.context, ScannedAtActivity::class.java)
                intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id())
                intent.putExtra("VINTAGE_ID", userVintage.getVintage_id())
                adapter.activity.startActivityForResult(intent, 2012)
            }
            6 -> {
                val adapter = target as VintageDetailsAdapter
                val vintage = payload as Vintage
                VintageUtils.openBuyingOptions(adapters.VintageDetails.from(adapter.view), vintage, adapter.availability)
            }
            7 -> {
                val adapter = target as WineryDetailAdapter
                // The payload here is the region id itself, stored as a Long extra under
                // object_id.
                val regionId = payload as Long
                val context2 = adapter.activity
                val intent2 = Intent(context2, RegionPageDetailActivity::class.java)
                intent2.putExtra("object_id", regionId)
                context2.startActivity(intent2)
            }
            8 -> {
                val activity = target as PremiumSignUpActivityImpl
                val plans = payload as Map<PremiumPlanDuration, PremiumPlanDetail>?
                activity.selectedPlanDuration = PremiumPlanDuration.MONTHLY
                activity.selectMonthlyPlan(true)
                activity.selectAnnualPlan(false)
                // If the plan map is null or lacks a monthly entry, null is passed as the plan.
                activity.updateCtaText(plans?.get(PremiumPlanDuration.MONTHLY), false)
                activity.trackPremiumAction("Switch to monthly")
            }
            9 -> {
                val adapter = target as FilterSpecialFragment.YearAdapter
                val holder = payload as FilterSpecialFragment.YearViewHolder
                // For example, position 3 selects years[2], because row 0 is reserved.
                val adapterPosition = holder.adapterPosition
                // The first row clears the year filter
                if (adapterPosition == 0) {
                    adapter.setSelectedYear(null)
                } else {
                    adapter.setSelectedYear(adapter.years[adapterPosition - 1] as Int)
                }
            }
            10 -> {
                val adapter = target as CommentFeedAdapter
                val comment = payload as CommentBasic
                ((adapter.listener) as CommentFeedActivity).showComment(comment)
            }
            11 -> {
                val adapter = target as ActivityFeedAdapter
                val activityItem = payload as ActivityItem
                ActivityActions.openActivity(
                    adapter.activity,
                    activityItem.id
                )
            }
            12 -> {
                val adapter = target as ShoppingCartsAdapter
                val holder = payload as ShoppingCartsAdapter.CartViewHolder
                val adapterPosition = holder.getBindingAdapterPosition()
                // This guard ignores clicks when the carts list is null or the position falls
                // outside it, such as -1 when the holder is no longer bound.
                if (adapter.carts != null && adapterPosition >= 0 && adapterPosition < adapter.carts.size) {
                    val backendCart = adapter.carts[adapterPosition]
                    if (backendCart != null) {
                        // Each click creates a fresh single-thread executor. Calling shutdown
                        // right after execute still lets the queued sync task run, and then lets
                        // the thread end instead of lingering.
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute(
                            CartSyncTask(
                                2,
                                backendCart,
                                adapter.daoSession,
                                adapter.activity
                            )
                        )
                        executor.shutdown()
                    }
                }
            }
            13 -> {
                val adapter = target as WineStyleAdapter
                val holder = payload as WineStyleAdapter.WineStyleViewHolder
                // The style item at the holder's position supplies related_id, which the style
                // page receives as object_id.
                val wineStyleRelated = adapter.items[holder.getAdapterPosition()] as WineStyleRelated
                val context = adapter.context
                val intent = Intent(context, StylePageDetailActivity::class.java)
                intent.putExtra("object_id", wineStyleRelated.related_id)
                context.startActivity(intent)
            }
            else -> {
                // The fallback casts target to s7_2.a_2 and payload to D7.e_2.
                x7_2.b(target as s7_2.a_2, payload as D7.e_2, view)
            }
        }
    }
}
