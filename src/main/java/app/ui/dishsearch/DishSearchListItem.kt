package app.ui.dishsearch

import app.feed2.StableMultiAdapter
import com.soltator.jsonModels.DishBackend

data class DishSearchListItem(
    val title: String,
    val dishes: List<DishBackend>,
    var isExpanded: Boolean = false,
) : StableMultiAdapter.StableItem {
    /**
     * Each read returns a new random Long from the shared RandomSource.
     */
    override val itemId: Long
        get() = RandomSource.random.nextLong()
}
