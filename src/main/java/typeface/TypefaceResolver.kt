package typeface

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

/** Turns a weight and a style (1 = italic) into a platform typeface, by default or named family. */
interface TypefaceResolver {
    fun resolve(weight: FontWeight, fontStyle: Int): Typeface

    fun resolveNamed(fontFamily: GenericFontFamily, weight: FontWeight, fontStyle: Int): Typeface
}
