/*
 * Exposes the regular and medium font resource ids that AppFonts uses.
 */
package ui.theme

import com.soltator.views.R

object AppFontResources {
    val graphikRegular: Int
        get() = R.font.graphik_regular
    
    val graphikMedium: Int
        get() = R.font.graphik_medium
}
