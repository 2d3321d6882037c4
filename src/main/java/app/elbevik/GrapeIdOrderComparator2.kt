/*
 * Orders grapes by where their ids sit in ids; a grape whose id is not listed gets index -1 and
 * sorts first.
 */
package app.elbevik

import com.soltator.databasemanager.vivinomodels.Grape
import kotlin.jvm.internal.Lambda

class GrapeIdOrderComparator2(val ids: List<Long>) : Lambda<Int>(2), (Grape, Grape) -> Int {
    override fun invoke(grape1: Grape, grape2: Grape) =
        ids.indexOf(grape1.id).compareTo(ids.indexOf(grape2.id))
}
