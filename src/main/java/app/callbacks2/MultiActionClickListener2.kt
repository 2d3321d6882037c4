/*
 * Handles three click actions by type and casts its three untyped slots to match. Type 0 logs a
 * review tap in a market band and opens the comment feed for the review's activity. Type 1
 * forwards a wine image tap to the holder's listener. Any other type opens the terms-of-sale page
 * for a country in a custom tab. Mismatched arguments fail with ClassCastException only when the
 * click happens.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker
import app.callbacks5.LocationProvider
import strings.StringUtils
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.restmanager.vivinomodels.ReviewBackend
import binding.WineCardBinding
import camera.recentscans.WineResultViewHolder

class MultiActionClickListener2(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {

            0 -> {
                val adapter = first as app.feed2.VintageListAdapter
                val holder = second as WineItemViewHolder
                val review = third as ReviewBackend

                adapter.apply {
                    // The band position is sent as null, and the layout label comes from
                    // showPerfectBottles; bandType and showPerfectBottles are read from the
                    // adapter through apply.
                    AnalyticsTracker.getInstance().trackEvent(
                        AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type",
                        bandType,
                        "Action",
                        "Tap on review",
                        "Position in band",
                        holder.adapterPosition,
                        "Position of the band",
                        null,
                        "Layout",
                        if (showPerfectBottles) "Perfect Bottles" else "Labels"
                    )
                }
                // The comment feed starts from the holder's view context, and the review's
                // activity id is its only extra.
                val context = holder.itemView.context

                val activityId = review.activity.id
                val intent = Intent().apply {
                    setClassName(context, "com.soltator.activities.CommentFeedActivity")
                    putExtra("activity_id", activityId)
                }
                context.startActivity(intent)
            }
            1-> {
                val holder = first as WineResultViewHolder
                val vintage = second as Vintage
                val binding = third as WineCardBinding
                val imageView = binding.wineImage
                // absoluteAdapterPosition is read at click time, so the listener gets the row's
                // current position rather than the one from bind time.
                val position = holder.absoluteAdapterPosition

                holder.listener.onVintageImageClicked(vintage, imageView, position)
            }
            else->{
                val activity = first as LocationProvider
                // A null cart takes the country from the third slot: for example, a null cart with
                // "FR" builds the URL with "FR", while a present cart uses its shipping_country
                // instead.
                val cart = second as CartBackend?
                val countryCode = third as String?
                val builtUrl = StringUtils.buildTermsUrl(
                    "https://www.winecellar.example/terms-of-sale?country=",
                    if (cart != null) cart.shipping_country else countryCode
                )

                // The built URL is set on the provider before openInCustomTab opens it.
                activity.getLocationProvider().apply {
                    url = builtUrl
                }.openInCustomTab()
            }

        }
    }
}
