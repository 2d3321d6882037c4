package com.facebook.login

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker
import app.callbacks4.WineListFragment
import app.feed2.TasteProfileAdapter2
import app.market.bands.ShippingIssueBinder
import adapters.ShippingAdapter
import checkout.CheckoutFormController
import com.soltator.activities.AnnouncementActivity
import com.soltator.activities.EngagementClubRatingActivity
import com.soltator.activities.PopupBaseActivity
import com.soltator.activities.PromosLandingActivity
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.elbevik.activities.WineClubPresentationActivity
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.takeover.SurveyFragment
import com.soltator.settings.SettingsActivity
import soltator.web.app.R

/**
 * Click listener shared by several screens; [dispatchId] selects which action runs on [target].
 * Each branch casts target to its own type.
 */
class e_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (dispatchId) {
            5 -> (target as AnnouncementActivity).supportFinishAfterTransition()
            7 -> {
                // The card's button opens the wine club it advertises.
                val activity = target as EngagementClubRatingActivity
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", activity.intent.getIntExtra("engagement_id", -1)
                )
                val intent = Intent(activity, WineClubPresentationActivity::class.java)
                intent.putExtra("wine_club_id", activity.wineClubId)
                activity.startActivity(intent)
                activity.supportFinishAfterTransition()
            }
            8 -> (target as PopupBaseActivity).supportFinishAfterTransition()
            9 -> {
                val activity = target as PromosLandingActivity
                activity.loadPriceAvailability(activity.promo.soltator_checkout.vintage_id)
            }
            13 -> {
                val adapter = target as TasteProfileAdapter2
                val intent = Intent(adapter.activity, TasteProfileQuestionnaireActivity::class.java)
                intent.putExtra("taste profile", true)
                adapter.activity.startActivity(intent)
            }
            // "Try a new search" under no results: the host list screen clears its query.
            21 -> (target as WineListFragment).listener?.onClear()
            23 -> {
                val context = (target as ProfileHostFragment).requireContext()
                context.startActivity(Intent(context, SettingsActivity::class.java))
            }
            25 -> (target as SurveyFragment).requireActivity().supportFinishAfterTransition()
            27 -> UserPreferenceActivity.trackTabSwitch(R.id.grapes)
            28 -> {
                // The order is asked for again, so the address shown is the one now on file.
                (target as ShippingAdapter).callback?.retry()
            }
            else -> {
                // A wine club delivery that could not be shipped: the delivery address form.
                val binder = target as ShippingIssueBinder
                CheckoutFormController.showDeliveryInfo(binder.activity, binder.subscriptionInfo, false)
            }
        }
    }
}
