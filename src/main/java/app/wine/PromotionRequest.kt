package app.wine

import com.soltator.jsonModels.DecisionRequestBody

/**
 * One promotion (ad decision) request: who asks, one filter per placement wanted, and the optional
 * debug block that forces a given ad.
 */
class PromotionRequest(val user: UserInfo, val filters: List<SearchFilter>, val debug: DebugInfo?) {

    /** id is the user id, flag whether the user is premium, tags the user's segments. */
    class UserInfo(val id: Long?, val flag: Boolean, val tags: Set<String>?)

    /** id is the ad to force, name its content type, enabled whether the request is logged. */
    class DebugInfo(val id: Long?, val name: String?, val enabled: Boolean?)

    companion object {
        /** The debug block set for testing (DecisionRequestBody.testDebug), none in normal use. */
        val DEFAULT_PLACEMENT: DebugInfo?
            get() = DecisionRequestBody.testDebug?.let { DebugInfo(it.adId, it.contentType, it.logAdRequest) }
    }
}
