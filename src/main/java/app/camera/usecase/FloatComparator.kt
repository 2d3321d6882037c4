/*
 * Compares two values by casting each to Number and comparing them as Floats; a non-number throws.
 */
package app.camera.usecase

import app.util.MiscUtils
import java.util.Comparator

internal class FloatComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        MiscUtils.compareNullable(
            (a as Number).toFloat(),
            (b as Number).toFloat()
        )
}
