/*
 * Compares two values either with a stored two-argument Int function (kinds 0 and 1) or by the
 * Scorer's scores, ranking higher scores first.
 */
package app.elbevik

import java.util.Comparator

class MultiComparator(
    val value: Any,
    val kind: Int // 0 and 1 = compare with the function, else = compare by score
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            0 -> (value as Function2<Any?, Any?, Int>).invoke(a, b)
            1 -> (value as Function2<Any?, Any?, Int>).invoke(a, b)
            else -> (value as matching.ComparisonHelper.Scorer).score(b) - (value as matching.ComparisonHelper.Scorer).score(a)
        }
    }
}
