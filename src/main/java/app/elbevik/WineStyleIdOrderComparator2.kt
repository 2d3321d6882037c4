/*
 * Orders wine styles by where their ids appear in ids; a style whose id is not listed gets index
 * -1 and sorts first.
 */
package app.elbevik

import com.soltator.databasemanager.vivinomodels.WineStyle
import kotlin.jvm.internal.Lambda

class WineStyleIdOrderComparator2(val ids: List<Long>) : Lambda<Int>(2), (WineStyle, WineStyle) -> Int {
    override fun invoke(style1: WineStyle, style2: WineStyle) =
        ids.indexOf(style1.id).compareTo(ids.indexOf(style2.id))
}
