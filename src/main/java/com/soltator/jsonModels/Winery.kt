/*
 * Describes a winery for Gson, including its statistics.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

/**
 * id and getID default to 0 and hasStatistics to false rather than null; backgroundImage is typed
 * Any, so Gson fills it with whatever JSON value arrives.
 */
data class Winery(
        @SerializedName("GetID")
        val getID: Int = 0,
        @SerializedName("HasStatistics")
        val hasStatistics: Boolean = false,
        @SerializedName("background_image")
        val backgroundImage: Any? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("seo_name")
        val seoName: String? = null,
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("review_status")
        val reviewStatus: String? = null,
        @SerializedName("statistics")
        val statistics: Statistics? = null,
        @SerializedName("status")
        val status: Int? = null
)
