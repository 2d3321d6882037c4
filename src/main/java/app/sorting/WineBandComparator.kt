package app.sorting

import com.soltator.databasemanager.vivinomodels.WineBandInteraction

/**
 * Kind 4: home sections by how much the user used them, heaviest weight first; equal weights put
 * the most recently used first, never-used last.
 */
class WineBandComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        check(kind == 4) { "Unknown comparator kind $kind" }
        val first = a as WineBandInteraction
        val second = b as WineBandInteraction
        val byWeight = second.getWeight().compareTo(first.getWeight())
        if (byWeight != 0) return byWeight
        val x = first.getLastInteracted()?.time ?: Long.MIN_VALUE
        val y = second.getLastInteracted()?.time ?: Long.MIN_VALUE
        return y.compareTo(x)
    }
}
