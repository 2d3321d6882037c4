/*
 * Dispatches taps for review, survey, wine-list, grape, cart, shipping, comment-feed, market and
 * price-range views through one listener. The kind chosen at construction selects a branch, and
 * the branch casts target and argument to its own types, so a kind paired with the wrong objects
 * throws ClassCastException when tapped. Most branches build an intent or builder from a field of
 * the argument and launch it. Two branches share openBuyingOptions, which opens the quantity
 * picker for a vintage. The last branch, taken by every kind without its own case, reports the
 * slider's price range.
 */
package com.stripe.android.view

import android.content.Intent
import android.view.View
import java.util.Currency
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.VintageListAdapter
import app.adapters.GrapeAdapter
import app.adapters.ReviewTabsAdapter
import app.adapters.VintageDetailsAdapter
import app.checkout2.ShippingOptionsAdapter
import com.soltator.activities.TranslationActivity
import app.dispatch3.CallbackRouter
import app.feed.ActivityActions
import app.feed.CommentFeedAdapter
import app.feed2.SurveyAdapter
import app.feed2.WineListAdapter2
import app.feed2.WineListViewHolder
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.elbevik.activities.GrapePageDetailActivity
import com.soltator.elbevik.activities.ShoppingCartActivity
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment
import com.soltator.fragments.takeover.SurveyFragment
import com.soltator.helpers.QuantityPickerBuilder
import com.soltator.helpers.ScanSource
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.restmanager.jsonModels.CommentBasic
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.restmanager.vivinomodels.ReviewBackend
import market.SuperCardAdapter
import pricerange.PriceRangeSliderController

/**
 * Click listener shared by several lists; [kind] selects the action run on [target] with
 * [argument]. Each branch casts both to its own types.
 */
class w_2(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                // The translation pops up beside the tapped link.
                val review = argument as ReviewBackend
                // The tapped view's screen position and height go into the intent so the
                // translation can be placed next to it; location receives x at index 0 and y at
                // index 1.
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val intent = Intent(view.context, TranslationActivity::class.java)
                intent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", location[0])
                intent.putExtra("BUNDLE_KEY_ANCHOR_TOP", location[1])
                intent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", view.height)
                intent.putExtra("BUNDLE_KEY_TEXT", review.note)
                intent.putExtra("BUNDLE_KEY_FROM", review.language)
                view.context.startActivity(intent)
            }
            2 -> {
                // An answer ends the survey: only its result and the close button stay.
                val adapter = target as SurveyAdapter
                // The survey adapter's listener must be a CallbackRouter whose target is the
                // SurveyFragment, or the casts fail.
                val router = adapter.listener as CallbackRouter
                (router.target as SurveyFragment).showActionResult()
            }
            4 -> {
                // The like counter opens the wine the likes were given to.
                val holder = argument as WineListViewHolder
                // With no user vintage loaded for the holder, the tap does nothing.
                val userVintage = WineListAdapter2.loadUserVintage(holder) ?: return
                val builder = VintageDetailsIntentBuilder(view.context as FragmentActivity)
                builder.vintageId = userVintage.vintage_id
                builder.setUserVintage(userVintage)
                // The details screen is told it was reached from MY_WINES.
                builder.fromScreen = ScanSource.MY_WINES
                builder.launch()
            }
            5 -> {
                val grape = argument as Grape
                val intent = Intent(view.context, GrapePageDetailActivity::class.java)
                intent.putExtra("object_id", grape.id)
                view.context.startActivity(intent)
            }
            6 -> (target as ReviewTabsAdapter).selectRecentTab(argument as ReviewTabsAdapter.ReviewTabsViewHolder)
            7 -> {
                // The cart of this merchant.
                val activity = (target as VintageDetailsAdapter.VintageDetailsView).activity()
                val intent = Intent(activity, ShoppingCartActivity::class.java)
                intent.putExtra("ARG_SHOPPING_CART_ID", (argument as CartBackend).id)
                activity.startActivity(intent)
            }
            8 -> {
                // The tapped row's carrier service becomes the cart's shipping option.
                val adapter = target as ShippingOptionsAdapter
                val position = (argument as RecyclerView.ViewHolder).bindingAdapterPosition
                // An unbound holder reports -1, and a list that shrank can leave a stale position,
                // so only positions inside carrierServices are passed on; with no shippingListener
                // set, nothing happens.
                if (position in adapter.carrierServices.indices) {
                    adapter.shippingListener?.onSelected(adapter.carrierServices[position])
                }
            }
            11 -> {
                val adapter = target as CommentFeedAdapter
                ActivityActions.openUserProfile(adapter.context, (argument as CommentBasic).user.getId())
            }
            12 -> {
                val adapter = target as VintageListAdapter
                openBuyingOptions(adapter.activity, (argument as Vintage).id, "Vintage list")
            }
            14 -> {
                val adapter = target as SuperCardAdapter
                // A price entry with no vintage has no id to open, so the tap is ignored.
                val vintage = (argument as PriceAvailabilityBackend).vintage ?: return
                openBuyingOptions(adapter.activity, vintage.id, "Super card")
            }
            else -> {
                // The chosen range goes to the questionnaire in the currency it was shown in.
                val fragment = target as TasteProfileQuestionnairePriceRangeFragment
                val controller = argument as PriceRangeSliderController
                // Both bounds are rounded to the nearest whole amount before being reported; for
                // example, a slider at 12.5 to 79.4 reports 13 and 79. With no listener set, the
                // choice is dropped.
                fragment.listener?.onPriceRangeSelected(
                    Math.round(controller.minPrice),
                    Math.round(controller.maxPrice),
                    controller.priceRange.currency
                )
            }
        }
    }

    /**
     * Opens the quantity picker for one vintage. The same id is passed as both the shown and the
     * requested vintage, and the source is labelled with the given string (Vintage list or Super
     * card).
     */
    private fun openBuyingOptions(activity: FragmentActivity, vintageId: Long, source: String) {
        val builder = QuantityPickerBuilder(activity)
        builder.vintageId = vintageId
        builder.requestedVintageId = vintageId
        builder.sourceString = source
        builder.show()
    }
}
