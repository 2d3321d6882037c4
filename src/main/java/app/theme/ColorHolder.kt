/*
 * Holds one Color that reads back as either value or primary; the no-argument constructor supplies
 * a fixed literal.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

class ColorHolder(value: Color) {
    val value = value

    val primary: Color get() = value
    constructor() : this(Color(2149457438L))

    companion object {
        init {
            staticCompositionLocalOf { ColorHolder() }
        }
    }

}
