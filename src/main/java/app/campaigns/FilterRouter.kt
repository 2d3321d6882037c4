package app.campaigns

import com.soltator.helpers.Marker

/** Places a campaign on the screen that the marker stands for. */
fun interface FilterRouter {
    fun route(campaignId: String, payload: Any?, marker: Marker)
}
