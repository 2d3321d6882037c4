/*
 * Compares with a function payload when kind is 0 or 1; for any other kind, payload maps vintage
 * ids to UserVintage and larger wishlisted_at comes first.
 */
package app.elbevik

import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import java.io.Serializable

 class VintageWishlistComparator(private val payload: Serializable, private val kind: Int):
    Comparator<Any?> {
    override fun compare(p1: Any?, p2: Any?): Int = when (kind) {
        0 -> {
            val comparison = payload as (Any?, Any?) -> Int; comparison(p1, p2)
        }
        1 -> {
            val comparison = payload as (Any?, Any?) -> Int; comparison(p1, p2)
        }
        else -> {
            // Each argument must be a Vintage whose id is in the map, or the cast or the !!
            // throws.
            val orderMap = payload as Map<Long, UserVintage>
            val v1 = p1 as Vintage
            val v2 = p2 as Vintage
            // Descending by wishlisted_at.
            orderMap[v2.id]!!.wishlisted_at.compareTo(orderMap[v1.id]!!.wishlisted_at)
        }
    }
}
