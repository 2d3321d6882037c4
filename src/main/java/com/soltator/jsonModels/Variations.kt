/*
 * Maps fourteen JSON keys onto nullable string properties for Gson, one per named variant, with
 * the annotations translating snake_case keys such as bottle_medium_square into camelCase names.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so a variant missing from the JSON reads as null rather than
 * an empty string, and callers have to null-check each property before using it.
 */
data class Variations(@SerializedName("large") val large: String? = null,
                      @SerializedName("medium") val medium: String? = null,
                      @SerializedName("small_square") val smallSquare: String? = null,
                      @SerializedName("medium_square") val mediumSquare: String? = null,
                      @SerializedName("bottle_small") val bottleSmall: String? = null,
                      @SerializedName("label_medium") val labelMedium: String? = null,
                      @SerializedName("label_large") val labelLarge: String? = null,
                      @SerializedName("bottle_large") val bottleLarge: String? = null,
                      @SerializedName("bottle_medium_square") val bottleMediumSquare: String? = null,
                      @SerializedName("label") val label: String? = null,
                      @SerializedName("label_medium_square") val labelMediumSquare: String? = null,
                      @SerializedName("bottle_medium") val bottleMedium: String? = null,
                      @SerializedName("bottle_small_square") val bottleSmallSquare: String? = null,
                      @SerializedName("label_small_square") val labelSmallSquare: String? = null)
