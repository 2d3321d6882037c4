/*
 * Gson model pairing an image location with its size variations; both are optional.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

data class BackgroundImage(
    @SerializedName("variations")
    val variations: Variations? = null,
    @SerializedName("location")
    val location: String? = null
)
