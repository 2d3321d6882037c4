/*
 * Describes a wine picture by an optional location string plus optional URIs for sized, square,
 * bottle and label variants and a placeholder.
 */
package app.wine

import android.net.Uri

/**
 * All fields default to null; variations can carry a separate ImageVariationsItem alongside the
 * flat URIs.
 */
data class WineImageItem(
    val location: String? = null,
    val variationSmall: Uri? = null,
    val variationLarge: Uri? = null,
    val variationSmallSquare: Uri? = null,
    val variationMedium: Uri? = null,
    val variationMediumSquare: Uri? = null,
    val bottleLarge: Uri? = null,
    val bottleMedium: Uri? = null,
    val bottleMediumSquare: Uri? = null,
    val bottleSmall: Uri? = null,
    val bottleSmallSquare: Uri? = null,
    val labelLarge: Uri? = null,
    val labelMedium: Uri? = null,
    val labelMediumSquare: Uri? = null,
    val labelSmallSquare: Uri? = null,
    val placeholder: Uri? = null,
    val variations: ImageVariationsItem? = null,
)
