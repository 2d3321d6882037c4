package com.facebook.internal

import android.content.Intent
import android.net.Uri
import android.view.View
import adapters.PickupLocationAdapter
import app.analytics.AnalyticsTracker
import app.clicks.PreferenceDetailBaseActivity
import app.feed2.TasteProfileAdapter
import app.fragments.ShoppingCartDetailFragment
import app.market.bands.WineClubPreferenceBand
import checkout.CartSummaryView
import checkout.OrderSummaryNavigator
import com.soltator.activities.PopupBaseActivity
import com.soltator.activities.SelectGrapesActivity
import com.soltator.elbevik.activities.EditYourSelectionActivity
import com.soltator.elbevik.activities.ReferralCodeActivity
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.elbevik.activities.WineClubTasteProfileSearchActivity
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment
import market.ReferralBannerBinder
import soltator.web.app.R

/**
 * Click listener shared by several screens; [dispatchId] selects which action runs on [target].
 * Each branch casts target to its own type, so an id paired with another type throws
 * ClassCastException. Ids without a branch of their own fall to the last one.
 */
class q_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (dispatchId) {
            // A tap on the dimmed area around the popup closes it.
            7 -> (target as PopupBaseActivity).supportFinishAfterTransition()
            8 -> (target as SelectGrapesActivity).fetchGrapesIfEmpty()
            10 -> {
                val adapter = target as TasteProfileAdapter
                val intent = Intent(adapter.activity, TasteProfileQuestionnaireActivity::class.java)
                intent.putExtra("taste profile", true)
                adapter.activity.startActivity(intent)
            }
            17 -> {
                val summary = target as CartSummaryView
                summary.applyCoupon(null, summary.promoCodeInput.text.toString(), true)
            }
            21 -> {
                // The bottle size opens or closes the picker of the other sizes.
                val picker = (target as QuantityPickerBottomSheetDialogFragment).binding.bottleTypes
                picker.visibility = if (picker.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            23 -> {
                val fragment = target as ShoppingCartDetailFragment
                OrderSummaryNavigator.openOrderSummary(fragment.requireActivity(), fragment.cart.id, null)
            }
            24 -> (target as EditYourSelectionActivity).openUserPreferences()
            25 -> (target as PreferenceDetailBaseActivity).searchFor()
            // The chip group's listener switches the tabs; the chip itself only records the tap.
            26 -> UserPreferenceActivity.trackTabSwitch(R.id.regions)
            27 -> {
                // Shows the pickup point in a maps app; without one nothing happens.
                val adapter = target as PickupLocationAdapter
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + adapter.pickupLocation.location.let { "${it.latitude},${it.longitude}" }))
                if (intent.resolveActivity(adapter.context.packageManager) != null) {
                    adapter.context.startActivity(intent)
                }
            }
            28 -> {
                val band = target as WineClubPreferenceBand
                val intent = Intent(band.activity, WineClubTasteProfileSearchActivity::class.java)
                intent.putExtra("wine_club_id", band.sourceId)
                // The chosen preferences come back under request code 9004.
                band.activity.startActivityForResult(intent, 9004)
            }
            else -> {
                val binder = target as ReferralBannerBinder
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                    "Band type",
                    binder.bandType,
                    "Action",
                    "Invite friends",
                )
                binder.activity.startActivity(Intent(binder.activity, ReferralCodeActivity::class.java))
            }
        }
    }
}
