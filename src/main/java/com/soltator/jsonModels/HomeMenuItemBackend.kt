/*
 * Gson root of the home menu response: top-level entries plus the user's segment and other
 * segments.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

data class HomeMenuItemBackend(
    @SerializedName("menu") val menus: List<HomeMenuBackend>,
    @SerializedName("user_other_segments") val userOtherSegments: List<String>?,
    @SerializedName("user_segment") val userSegment: String?
)
