package app.dispatch3

import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.jsonModels.ActivityItem
import java.util.Date

/**
 * Orders lists newest first; [kind] names the element type: 1 reviews (by creation time),
 * 2 activity items (by occurrence time). Items without a time go last.
 */
class ItemComparator(@JvmField val kind: Int) : Comparator<Any?> {

    override fun compare(lhs: Any?, rhs: Any?): Int {
        val left = timeOf(lhs)
        val right = timeOf(rhs)
        return when {
            left == null && right == null -> 0
            left == null -> 1
            right == null -> -1
            else -> right.compareTo(left)
        }
    }

    private fun timeOf(item: Any?): Date? = when (kind) {
        1 -> (item as Review?)?.created_at
        2 -> (item as ActivityItem?)?.occurred_at
        else -> throw IllegalArgumentException("Unknown comparator kind $kind")
    }
}
