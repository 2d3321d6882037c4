/*
 * Holds optional image URIs for one picture in several sizes, square crops, bottle and label
 * views, plus a placeholder; every field defaults to null.
 */
package app.wine

import android.net.Uri

data class ImageVariationsItem(
    val large: Uri? = null,
    val medium: Uri? = null,
    val small: Uri? = null,
    val mediumSquare: Uri? = null,
    val smallSquare: Uri? = null,
    val bottleLarge: Uri? = null,
    val bottleMedium: Uri? = null,
    val bottleMediumSquare: Uri? = null,
    val bottleSmall: Uri? = null,
    val bottleSmallSquare: Uri? = null,
    val labelLarge: Uri? = null,
    val labelMedium: Uri? = null,
    val labelMediumSquare: Uri? = null,
    val labelSmallSquare: Uri? = null,
    val placeholder: Uri? = null
)
