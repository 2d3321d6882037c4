/*
 * Gson model of ad placement settings. getIdInfo first runs passesUserSegmentsCriteria to exclude
 * users, then picks the IdInfo matching the requested zone placement. Each IdInfo holds the unit
 * ids for one placement.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

class AdrInfo(
    @SerializedName("segments")
    val segments: List<String>?,
    @SerializedName("amazon_id")
    val amazonId: String?,
    @SerializedName("for_you")
    val forYou: IdInfo?,
    @SerializedName("wine_page")
    val winePage: IdInfo?,
    @SerializedName("profile")
    val profile: IdInfo?,
    @SerializedName("search")
    val search: IdInfo?,
) {
    /**
     * Returns null when the user is excluded, when the placement falls to the else branch, or when
     * that placement's field is null.
     */
    fun getIdInfo(segments: Set<String>?, placement: DecisionRequestBody.ZonePlacement): IdInfo? {
        if (!passesUserSegmentsCriteria(segments)) {
            return null
        }
        return when (placement) {
            DecisionRequestBody.ZonePlacement.FOR_YOU -> forYou
            DecisionRequestBody.ZonePlacement.WINE_PAGE -> winePage
            DecisionRequestBody.ZonePlacement.PROFILE -> profile
            DecisionRequestBody.ZonePlacement.SEARCH -> search
            else -> null
        }
    }


    /**
     * Checks if the user passes the segment criteria
     * defined in this AdrInfo object.
     * Fails when any of the user's segments is listed in [segments]. */
    fun passesUserSegmentsCriteria(segments: Set<String>?): Boolean {
        val listOfAllowedSegments = this.segments
        // A null or empty configured list, or user set, passes. For example, configured ["a","b"]
        // with user {"b"} returns false, and user {"c"} returns true.
        if (!listOfAllowedSegments.isNullOrEmpty()) {
            if (!segments.isNullOrEmpty()) {
                segments.forEach { userSegment ->
                    if (listOfAllowedSegments.contains(userSegment)) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * amazonId is a var with a default, so it can be set after parsing.
     */
    class IdInfo(
        @SerializedName("admob_id")
        val admobId: String?,
        @SerializedName("prebid_id")
        val prebidId: String?,
        @SerializedName("amazon_id")
        var amazonId: String? = null,
    )
}
