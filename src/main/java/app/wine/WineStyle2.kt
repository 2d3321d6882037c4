package app.wine

import androidx.annotation.StringRes

/**
 * A wine style as the food pairing lists show it: its wine type, the user's ratings of it and the
 * user's stated or inferred preference for it.
 */
data class WineStyle2(
    val wineTypeId: String,
    val id: Int,
    val name: String,
    // Name of the style's wine type; 0 when there is none
    @StringRes val styleName: Int,
    val objectTypeId: String? = null,
    val pairingTag: PairingTag = PairingTag.NONE,
    val winePreferenceType: WinePreferenceType = WinePreferenceType.UNKNOWN,
    val ratingsAverage: Float = 0f,
    val ratingsCount: Int = 0,
)
