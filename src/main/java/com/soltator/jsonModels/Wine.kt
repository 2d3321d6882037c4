/*
 * Describes a wine for Gson, with nested winery, region and statistics objects and each field
 * bound to its annotated key.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so Kotlin also emits a no-argument constructor
 * and keys absent from the JSON stay null.
 */
data class Wine(
        @SerializedName("type_id")
        val typeId: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("seo_name")
        val seoName: String? = null,
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("review_status")
        val reviewStatus: Int? = null,
        @SerializedName("winery")
        val winery: Winery? = null,
        @SerializedName("region")
        val region: Region? = null,
        @SerializedName("vintage_type")
        val vintageType: Int? = null,
        @SerializedName("is_natural")
        val isNatural: Boolean? = null,
        @SerializedName("vintage_mask")
        val vintageMask: List<String>? = null,
        @SerializedName("statistics")
        val statistics: Statistics? = null
)
