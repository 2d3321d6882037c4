package app.campaigns

import com.soltator.helpers.Marker

/** Hands queued campaign requests to the router that places them. */
class CampaignManager {
    /** A queued campaign: its id and what it carries. */
    class Request(val first: String, val second: Any?)

    /** The router gets the campaign with the marker of the screen that asked for it. */
    fun dispatch(campaignId: String, payload: Any?, router: FilterRouter, marker: Marker) {
        router.route(campaignId, payload, marker)
    }
}
