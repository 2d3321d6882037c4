package com.soltator.models

import android.graphics.Rect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  A single entry of a wine list.
 */
data class WineListEntry(

    @field:Transient
    @field:SerializedName("mainTitleBoundingBox")
    var mainTitleBoundingBox: String,

    // Main title bounding box
    @field:Transient
    @field:SerializedName("mainTitleBoundingBoxRect")
    val mainTitleBoundingBoxRect: Rect,

    @SerializedName("mainTitle")
    var mainTitle: String,

    @SerializedName("supplementaryText")
    var supplementaryText: MutableList<String> = mutableListOf(),

    @field:SerializedName("combinedBoundingBox")
    var combinedBoundingBox: String,

    // Combined bounding box
    @field:Transient
    @field:SerializedName("combinedBoundingBoxRect")
    var combinedBoundingBoxRect: Rect = Rect(),
) : Serializable
