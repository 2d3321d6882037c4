/*
 * Routes a click to one of many unrelated screen actions, chosen by the integer kind given at
 * construction. The untyped target is cast to whatever type that kind expects, so the pair must
 * match: a mismatch throws ClassCastException on the first click, not when the listener is built.
 * Kinds 0 to 14 each have their own branch, and any other value falls through to the video view
 * branch. The listener keeps no state beyond its two fields and reads everything else from the
 * target at click time.
 */
package app.listeners4

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View
import com.soltator.activityfeed.R
import com.soltator.fragments.sisu.UserSignupDetailsFragment
import com.soltator.jsonModels.DishScoreModel
import com.soltator.elbevik.UpsellingFragment
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment
import com.soltator.models.PremiumPlanDuration
import com.soltator.presentation.foodpairings.EvvaRixActivity
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet
import app.feed.OnboardingFeedAdapter
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.people.adapters.FollowersAdapter
import app.clicks.CartListActivity
import app.market.bands.DeliveryAdapter
import app.market.bands.MixedCaseBand
import app.market.OrderHistoryHelper
import app.dispatch2.CartSyncTask
import app.explore.SearchItemHolder
import checkout.CheckoutFormController
import market.cards.CartUpsellingBinder
import questionnaire.PreferenceLevel
import io.didomi.sdk.J4
import io.didomi.sdk.z8_2
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import java.util.concurrent.Executors
import org.prebid.mobile.rendering.video.VideoCreativeView

class MultiActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Hides the keyboard first, then goes back through the host activity; if the
                // fragment is detached, activity is null and no navigation happens.
                val fragment = target as UserSignupDetailsFragment
                fragment.binding.inputField.hideKeyboard()
                val activity = fragment.activity
                activity?.onBackPressed()
            }
            1 -> {
                val model = target as DishScoreModel
                // Opens the dish screen with the source tag PDP and the dish id in its string
                // form.
                view.context.startActivity(
                    EvvaRixActivity.IntentFactory.createIntent(
                        view.context,
                        "PDP",
                        model.dish.id.toString()
                    )
                )
            }
            2 -> {
                val adapter = target as OnboardingFeedAdapter
                // The share event is logged before the chooser opens, so it is counted even when
                // no app can take the send.
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsEvent.FRIENDS_SCREEN_ACTION,
                    "Type", "Share app"
                )
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, adapter.context.getString(R.string.share_app_content))
                    type = "text/plain"
                }
                // A null chooser title leaves the system default; if no handler exists, the error
                // is logged and the click does nothing else.
                try {
                    adapter.context.startActivity(Intent.createChooser(sendIntent, null))
                } catch (e: ActivityNotFoundException) {
                    Log.e("j", "ActivityNotFoundException")
                }
            }
            3 -> {
                val adapter = target as FollowersAdapter
                // Hands the adapter's user back to the adapter's own callback.
                adapter.callback.onFriendsLoaded(adapter.user)
            }
            4 -> {
                val activity = target as com.soltator.elbevik.activities.ReferralCodeActivity2
                // Switches to the email entry step, then tracks the event as alternating key and
                // value pairs.
                activity.showEmailEntryStep()
                activity.analytics.trackEvent(
                    AnalyticsEvent.MARKET_ACTION_BAND,
                    "Band type", "Referral program",
                    "Action", "Different email"
                )
            }
            5 -> {
                val list = target as CartListActivity
                // Shows the cart again using the activity's own backend and single-cart flag.
                list.showCart(list.cartBackend, list.singleCartMode)
            }
            6 -> {
                val band = target as DeliveryAdapter
                CheckoutFormController.showDeliveryInfo(band.activity, band.subscriptionInfo, false)
            }
            7 -> {
                val band = target as MixedCaseBand
                // With no subtitle nothing happens, not even tracking; the subtitle is used as the
                // tracking number.
                if (band.subtitle != null) {
                    // Statuses reached through safe calls are passed as null values when missing,
                    // for example when there is no next box.
                    AnalyticsTracker.getInstance().trackEvent(
                        AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                        "Club ID", band.clubId,
                        "Subscription status", band.subscriptionInfo.status?.trackingName,
                        "Previous box status", band.subscriptionInfo.boxPrevious.status?.trackingName,
                        "Next box status", band.subscriptionInfo.boxNext?.status?.trackingName,
                        "Type", "Subscription management",
                        "Action", "Track order"
                    )
                    val trackingNumber = band.subtitle
                    // Assumes the band's activity is the subscription management screen; the
                    // tracking dialog appears only when that screen reports shipments.
                    val managementActivity = band.activity as com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2
                    if (managementActivity.hasShipments()) {
                        OrderHistoryHelper.showTrackingDialog(managementActivity, trackingNumber, managementActivity.orderDetails!!.shipments)
                    }
                }
            }
            8 -> {
                // The target is cast twice, so it must be both the checkout listener and the
                // upselling fragment.
                val listener = target as CartUpsellingBinder.CheckoutListener
                val fragment = listener as UpsellingFragment
                // A new single-thread executor runs the sync task off the calling thread; shutdown
                // lets the queued task finish and then releases the thread.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute(
                    CartSyncTask(
                        2,
                        fragment.cart,
                        fragment.daoSession,
                        fragment.hostActivity
                    )
                )
                executor.shutdown()
            }
            9 -> {
                val fragment = target as TasteProfileQuestionnaireAlternativeStyleFragment
                fragment.bindChoiceListeners(view, PreferenceLevel.OFTEN)
            }
            10 -> {
                val sheet = target as PremiumMultiPlanBottomSheet
                // The duration is set first because the plan detail below is looked up by
                // sheet.planDuration; the annual and monthly selections are toggled to match.
                sheet.planDuration = PremiumPlanDuration.MONTHLY
                sheet.selectAnnualPlan(false)
                sheet.selectMonthlyPlan(true)
                // Detail is null when the helper or its plans are missing, and that null is passed
                // on to updateCtaText.
                val detail = sheet.helper?.plans?.get(sheet.planDuration)
                sheet.updateCtaText(detail, sheet.helper?.ctaEnabled != null)
            }
            11 -> {
                val explorerHolder = target as SearchItemHolder
                // The explicit intent names the activity class within this app's package, so a
                // class with that name must exist here; the from extra names the launching screen.
                val intent = Intent()
                intent.setClassName(
                    explorerHolder.itemView.context.packageName,
                    "com.soltator.activities.SearchWineActivity"
                )
                intent.putExtra("from", "WineExplorerFragment")
                explorerHolder.itemView.context.startActivity(intent)
            }
            // Kinds 12 to 14 pass the target and the clicked view to a static method on the
            // target's own class.
            12 -> J4.O(target as J4, view)
            13 -> DidomiTVSwitch.b(target as DidomiTVSwitch, view)
            14 -> z8_2.O(target as z8_2, view)
            else -> {
                // Every kind not matched above ends here, so the target must then be a video
                // creative view.
                val creativeView = target as VideoCreativeView
                creativeView.a()
            }
        }
    }
}
