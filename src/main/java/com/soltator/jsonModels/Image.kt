/*
 * Gson image model holding optional variations and a location, both null when absent.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("variations") val variations: Variations? = null,
    @SerializedName("location") val location: String? = null
)
