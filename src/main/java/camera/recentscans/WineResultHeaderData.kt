/*
 * Header card state: the value to show, its card kind, and mutable scroll and expansion fields.
 */
package camera.recentscans

import app.feed2.StableMultiAdapter.StableItem
import util.IdGenerator
import results.WineResultViewType

class WineResultHeaderData(val modelData: Any, val viewType: WineResultViewType?) : StableItem {
    override val itemId: Long = IdGenerator.nextId()
    var scrollPosition = 0
    var scrollOffset = 0f
    var expanded = false
}
