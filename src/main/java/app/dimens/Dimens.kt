/*
 * Shared mutable size ratios plus a header height converted to pixels.
 */
package app.dimens

import app.extensions.dipToPx

object Dimens {
    var ratioSmall: Float = 0.1f
    var ratioLarge: Float = 0.35f
    var ratioMedium: Float = 0.2f

    val headerHeight = 44f.dipToPx() / 2 + 24f.dipToPx()
}
