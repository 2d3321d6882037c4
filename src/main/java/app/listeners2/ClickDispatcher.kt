/*
 * Routes a click to one of several actions chosen by the integer type, casting owner, payload and
 * extra to the classes that branch expects. The objects are only cast when the click arrives, so a
 * dispatcher built with a mismatched type and objects fails with ClassCastException on click
 * rather than on construction. The branches handle a content card click, toggle a search facet,
 * open a vintage image, update the cart, and open web content after logging analytics. Any other
 * type value falls through to E7.b.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.listeners2

import android.text.TextUtils
import android.util.Log
import android.view.View
import app.analytics.AnalyticsTracker
import app.callbacks5.LocationProvider
import app.feed.WebContentHandler
import app.feed2.ReviewsController
import binding.WineCardBinding
import app.search3.SearchFacet
import camera.recentscans.WineResultViewHolder
import checkout.CartSummaryView
import checkout.CartUpdateCallback
import com.braze.models.cards.Card
import com.braze.ui.actions.UriAction
import com.braze.ui.contentcards.view.BaseContentCardView
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.AddressValidator
import com.soltator.helpers.CartCounter
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.WebContent
import com.soltator.requestbodies.PutCartBody
import com.soltator.restmanager.vivinomodels.CartBackend
import io.didomi.sdk.D7
import io.didomi.sdk.E7
import io.didomi.sdk.c2_2
import io.didomi.sdk.s7_2
import java.util.Date
import app.helpers2.RequestStatus

/**
 * Generic listener
 */
class ClickDispatcher(
    /** Type of the listener. */ val type: Int,
    /** Payload object owner. */ val owner: Any?,
    /** Payload first parameter. */ val payload: Any?,
    /** Payload second parameter. */ val extra: Any?,
) : View.OnClickListener {

    /**
     * No state is kept between clicks: each call re-reads the four constructor values and re-casts
     * them.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> (owner as BaseContentCardView<*>).handleCardClick(v.context, payload as Card, extra as UriAction?)
            1 -> {
                val o = owner as ReviewsController
                payload as SearchFacet
                extra as ReviewsController.ReviewItemListener

                // The flag is flipped before rebinding so the view shows the new state. The
                // listener then gets the already-toggled facet, and a null listener means no
                // notification.
                payload.exact = !payload.exact
                o.bindFacet(extra, payload)
                o.listener?.onFacetClicked(payload)
            }
            2 -> {
                val o = owner as WineResultViewHolder
                extra as WineCardBinding

                // The position is read at click time, so it reflects where the item sits in the
                // adapter now, not where it was when bound.
                val itemPos = o.absoluteAdapterPosition
                o.listener.onVintageImageClicked(
                    payload as Vintage,
                    extra.wineImage,
                    itemPos
                )
            }
            3 -> {
                (owner as CartSummaryView).apply {
                    payload as AddressValidator.CartCallback
                    extra as CartBackend

                    // Loading is shown before the request is enqueued. The response is handled by
                    // CartUpdateCallback, which receives this view and the same callback.
                    payload.showLoading()
                    // A plan id is sent only when a plan exists and its container is visible. A
                    // hidden or absent plan sends null.
                    val plusId = if (plusPlan != null && plusContainer.visibility == View.VISIBLE) {
                        plusPlan?.planId
                    } else {
                        null
                    }
                    // The body is rebuilt from the cart's current shipping fields on every click.
                    val putCart = PutCartBody(
                        null,
                        cart.shipping_country,
                        cart.shipping_state,
                        cart.ice_pack,
                        cart.shipping_zip,
                        cart.carrier_service_system_id,
                        cart.pickup_location_id
                    )

                    RequestStatus.createRestInterface().updateCart(
                        extra.id,
                        putCart,
                        CartCounter.getSessionToken(),
                        null,
                        plusId
                    ).enqueue(CartUpdateCallback(this, payload))
                }
            }
            4 -> {
                val o = owner as WebContentHandler
                payload as WebContent
                extra as ActivityItem

                // A null or empty url makes the click do nothing, since TextUtils.isEmpty treats
                // both as empty.
                if (!TextUtils.isEmpty(payload.url)) {
                    // The age divides elapsed milliseconds by 86400000, the number of milliseconds
                    // in a day, so 36 hours gives 1. A null occurred_at gives 0. Any exception
                    // during tracking is logged, so the page still opens.
                    try {
                        // Age of the activity in whole days
                        val itemAge = extra.occurred_at?.let {
                            ((Date().time - it.time) / 86400000L).toInt()
                        } ?: 0

                        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.HOME_BUTTON_WEB_CONTENT,
                            "Activity id", extra.id,
                            "Activity verb", extra.verb.toString(),
                            "Activity like count", extra.statistics.likes_count,
                            "Activity comment count", extra.statistics.comments_count,
                            "Activity age", itemAge,
                            "Web content headline", payload.headline,
                            "Web content title", payload.title
                        )
                    } catch (e: Exception) {
                        Log.e("w", "Exception : ", e)
                    }
                    // The provider's url is set before openInCustomTab is called, so the tab loads
                    // this content's url.
                    val provider = (o.provider as LocationProvider).getLocationProvider()
                    provider.url = payload.url
                    provider.openInCustomTab()
                }
            }
            else -> E7.b(
                owner as c2_2,
                payload as D7.i_2,
                extra as s7_2.a_2,
                v
            )
        }
    }
}
