package app.fonts

import k3.l_2
import k3.y_2

/**
 * Font family paired with a font weight
 *
 * @property fontFamily the font family
 * @property weight the font weight
 */
data class FontFamilyWithWeight(
    val fontFamily: l_2,
    val weight: y_2 = y_2.n
)
