/*
 * Maps one country record from JSON, where a missing id reads as 0 and missing text fields stay
 * null.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

data class CountryInfoItem(
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("abbreviation") val abbreviation: String? = null
)
