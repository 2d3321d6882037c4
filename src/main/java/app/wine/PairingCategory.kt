package app.wine

import androidx.annotation.StringRes
import com.soltator.views.R

/**
 * The wine types that food is paired with, by wine type id, with the name to show.
 */
enum class PairingCategory(val type: Int, @StringRes val resourceId: Int) {
    UNKNOWN(0, R.string.localized_unknown),
    RED(1, R.string.localized_red_wine),
    WHITE(2, R.string.localized_white_wine),
    SPARKLING(3, R.string.localized_sparkling_wine),
    ROSE(4, R.string.localized_rose_wine),
    DESSERT(7, R.string.localized_dessert_wine),
    FORTIFIED(24, R.string.localized_fortified_wine);

    /** The type's name string, as the dish details loader labels its type chips with it. */
    @get:StringRes
    val icon: Int get() = resourceId

    companion object {
        // UNKNOWN for an id that is no pairing wine type
        @JvmStatic
        fun fromId(id: Int): PairingCategory = entries.firstOrNull { it.type == id } ?: UNKNOWN
    }
}

/** The dish details loader's name for the pairing wine types. */
typealias WineType = PairingCategory
