/*
 * Holds counts and an average rating read from JSON through Gson, with each property bound to a
 * snake_case key by its @SerializedName annotation.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; when Gson uses
 * it, keys absent from the JSON leave counts at 0, the average at 0f and status null.
 */
data class Statistics(@SerializedName("ratings_average") val ratingsAverage: Float = 0f,
                      @SerializedName("labels_count") val labelsCount: Int = 0,
                      @SerializedName("ratings_count") val ratingsCount: Int = 0,
                      @SerializedName("reviews_count") val reviewsCount: Int = 0,
                      @SerializedName("status") val status: String? = null,
                      @SerializedName("vintages_count") val vintagesCount: Int = 0,
                      @SerializedName("parent_regions_count") val parentRegionsCount: Int = 0,
                      @SerializedName("sub_regions_count") val subRegionsCount: Int = 0,
                      @SerializedName("wines_count") val winesCount: Int = 0,
                      @SerializedName("wineries_count") val wineriesCount: Int = 0)
