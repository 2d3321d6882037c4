/*
 * Bundles gray300 and five star colors into an immutable value that compares by content. The
 * no-argument constructor supplies fixed literals, and equals, hashCode and toString cover the
 * same six fields in declaration order.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

class RatingSystemColor(
    gray300: Color,
    star1: Color,
    star2: Color,
    star3: Color,
    star4: Color,
    star5: Color,
) {
    val gray300 = gray300
    val star1 = star1
    val star2 = star2
    val star3 = star3
    val star4 = star4
    val star5 = star5

    /**
     * Literals bind by position. The first, gray300, repeats InteractiveColor's primarySubdued
     * literal, and the second, star1, repeats TasteNoteColor's grape1 literal. These are separate
     * constants, so editing one leaves the others unchanged.
     */
    constructor() : this(
        Color(4292467161L),
        Color(4294692686L),
        Color(4294744867L),
        Color(4294801671L),
        Color(4292166665L),
        Color(4287497242L),
    )

    companion object {
        init {
            staticCompositionLocalOf { RatingSystemColor() }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingSystemColor) return false

        if (this.gray300 != other.gray300) return false
        if (this.star1 != other.star1) return false
        if (this.star2 != other.star2) return false
        if (this.star3 != other.star3) return false
        if (this.star4 != other.star4) return false
        if (this.star5 != other.star5) return false

        return true
    }

    /**
     * For field hashes h1 to h6 the result is h1*31^5 + h2*31^4 + h3*31^3 + h4*31^2 + h5*31 + h6,
     * wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = gray300.hashCode()
        result = 31 * result + star1.hashCode()
        result = 31 * result + star2.hashCode()
        result = 31 * result + star3.hashCode()
        result = 31 * result + star4.hashCode()
        result = 31 * result + star5.hashCode()
        return result
    }

    override fun toString(): String {
        val parts = arrayOf(
            "gray300=${this.gray300.toString()}",
            "star1=${this.star1.toString()}",
            "star2=${this.star2.toString()}",
            "star3=${this.star3.toString()}",
            "star4=${this.star4.toString()}",
            "star5=${this.star5.toString()}",
        )
        return "RatingSystemColor(${parts.joinToString(", ")})"
    }
}
