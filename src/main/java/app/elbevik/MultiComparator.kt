package app.elbevik

import io.didomi.sdk.m3_2
import java.util.Comparator

/**
 * Kinds 0 and 1 expect value to be a Function2. Any other kind expects a Scorer.
 */
class MultiComparator(
    val value: Any,
    val kind: Int // 0 = compare with the function, 1 = compare through m3_2, else = compare by score
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            0 -> (value as Function2<Any?, Any?, Int>).invoke(a, b)
            1 -> m3_2.b(value as Function2<Any?, Any?, Int>, a, b)
            else -> (value as matching.ComparisonHelper.Scorer).score(b) - (value as matching.ComparisonHelper.Scorer).score(a)
        }
    }
}
