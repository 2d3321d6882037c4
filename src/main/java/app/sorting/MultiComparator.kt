package app.sorting

import com.soltator.restmanager.vivinomodels.IcePacksBackend

/** Kind 4: ice-pack prices by the bottle count they cover, smallest ceiling first. */
class MultiComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        check(kind == 4) { "Unknown comparator kind $kind" }
        return (a as IcePacksBackend.Price).bottles_ceiling.compareTo((b as IcePacksBackend.Price).bottles_ceiling)
    }
}
