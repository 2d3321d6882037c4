/*
 * Keeps a full list of dishes, groups it by the uppercased first letter of each name into sorted
 * sections, and publishes them as LiveData, with a Recent section first when recent dishes exist.
 * setDishes replaces the list and searchDishes regroups a filtered subset of it; both go through
 * groupDishes and then publishSections, which share the dishesByCategory map, so these calls must
 * not interleave.
 */
package app.viewmodels

import androidx.lifecycle.MutableLiveData
import app.api.AnalyticsTracker
import app.ui.dishsearch.DishSearchListItem
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.helpers.DishScoreBinder
import com.soltator.jsonModels.DishBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import java.util.TreeMap

class DishListViewModel(
    internal val api: SoltatorGoRestInterface,
    internal val daoSession: DaoSession,
    private val tracker: AnalyticsTracker
) : SingleMessageViewModel() {
    internal val dishSections = MutableLiveData<ArrayList<DishSearchListItem>>()
    internal val loading = MutableLiveData<Boolean>()
    internal val allDishes = ArrayList<DishBackend>()
    /**
     * A TreeMap, so sections come out sorted by key, e.g. "B" before "S"; a dish with an empty
     * name gets the key "" and sorts first.
     */
    private val dishesByCategory = TreeMap<String, ArrayList<DishBackend>>()

    var selectedRecentId: Long? = null

    /** Keeps the full list and groups it by first letter, e.g. "Beef" and "Bass" under "B". */
    internal fun setDishes(dishes: List<DishBackend>) {
        allDishes.clear()
        allDishes.addAll(dishes)
        groupDishes(allDishes)
        publishSections()
        // Posts true exactly when no dish was grouped, not while a fetch is running.
        loading.postValue(dishesByCategory.isEmpty())
    }

    /** A blank query shows every dish again; otherwise names containing it, ignoring case. */
    fun searchDishes(query: String) {
        val matches = if (query.isBlank()) allDishes else allDishes.filter { it.name.contains(query.trim(), true) }
        groupDishes(matches)
        publishSections()
        loading.postValue(matches.isEmpty())
    }

    private fun groupDishes(dishes: List<DishBackend>) {
        dishesByCategory.clear()
        dishes.forEach { dish ->
            val key = dish.name.take(1).uppercase()
            dishesByCategory.getOrPut(key) { ArrayList() }.add(dish)
        }
    }

    internal fun publishSections() {
        val sections = ArrayList<DishSearchListItem>()
        dishesByCategory.forEach { (category, dishes) ->
            sections.add(DishSearchListItem(category, dishes))
        }
        // Recents are added whatever the search query is, keeping only those whose id is in
        // allDishes, in their recent order and as the allDishes instances.
        val recents = DishScoreBinder.loadRecentDishes(daoSession)
        if (recents != null) {
            sections.add(0, DishSearchListItem("Recent", filterToKnownDishes(recents)))
        }
        dishSections.postValue(sections)
    }

    fun filterToKnownDishes(list: ArrayList<DishBackend>): ArrayList<DishBackend> {
        val filtered = ArrayList<DishBackend>()
        list.forEach { dish ->
            allDishes.find { it.id == dish.id }?.let { filtered.add(it) }
        }
        return filtered
    }
}
