package app.ui.dishsearch

import app.feed2.StableMultiAdapter
import com.soltator.jsonModels.DishBackend

data class DishSearchListItem(
    val title: String,
    val dishes: List<DishBackend>,
    var isExpanded: Boolean = false,
) : StableMultiAdapter.StableItem {
    /**
     * A random Long drawn once per item from the shared RandomSource.
     */
    override val itemId: Long = RandomSource.random.nextLong()
}
