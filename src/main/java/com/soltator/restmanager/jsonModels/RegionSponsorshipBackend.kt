/*
 * Gson model of a region sponsorship: region id, partner name, extract, content text and image,
 * all nullable; only regionId is var, so it can be reassigned after parsing.
 */
package com.soltator.restmanager.jsonModels

import com.google.gson.annotations.SerializedName
import com.soltator.restmanager.vivinomodels.WineImageBackend

data class RegionSponsorshipBackend(
    @SerializedName("region_id")
    var regionId: Long?,
    @SerializedName("partner_name")
    val partnerName: String?,
    @SerializedName("extract")
    val extract: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("image")
    val image: WineImageBackend?
)
