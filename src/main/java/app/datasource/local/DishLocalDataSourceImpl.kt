/*
 * Records recently seen dishes and pages them back newest first, from an in-memory map or from the
 * DishDao table. fetchResults stores a dish and fetchPage returns at most limit items; both run on
 * the injected dispatcher.
 */
package app.datasource.local

import app.feed.api.FeedApi
import app.util.MiscUtils
import app.wine.DishItem
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.Dish
import com.soltator.databasemanager.vivinomodels.DishDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date

class DishLocalDataSourceImpl constructor(
    private val daoSession: DaoSession,
    private val scope: CoroutineDispatcher
) : FeedApi{
    /**
     * Keyed by dish id, so recording the same id again replaces the entry; insertion order is
     * irrelevant because fetchPage sorts by date.
     */
    private val recentDishes = LinkedHashMap<Long, DishItem>()

    override suspend fun fetchResults(id: Long?, name:String?, imageUrl: String?){
        // recent dishes are kept in memory; the database branch is not taken
        val useRecentsCache = true
        withContext(scope) {
            if (useRecentsCache) {
                // A null id records nothing, since the map needs a key.
                if (id != null) {
                    // A null name is stored as an empty string, dishId repeats id, and the
                    // timestamp is the time of the call.
                    recentDishes[id] = DishItem(
                        id = id,
                        dishId = id,
                        name = name ?: "",
                        updatedAt = Date(),
                        imageUrl = imageUrl
                    )
                }
            } else {
                val existing = Dish().apply {
                    dishId = id
                    this.name = name
                    this.imageUrl = imageUrl
                    updatedAt = Date()
                }
                daoSession.dishDao.insertOrReplace(existing)
            }
        }
    }


    override suspend fun fetchPage(
        limit: Int,
        fromCache: Boolean
    ): List<DishItem>{
        val newData = withContext(scope){
            if (fromCache) {
                // Sorts a copy of the values newest first and keeps the first limit entries; e.g.
                // three dishes with limit 2 yield the two most recent.
                recentDishes.values.toList().sortedWith(RecentDishByDateComparator()).take(limit)
            } else {
                // Here the database does the ordering by updatedAt descending and applies the
                // limit itself.
                daoSession.dishDao.queryBuilder().apply {
                    orderDesc(DishDao.Properties.UpdatedAt)
                    limit(limit)
                }.list().map { dish ->
                    dish.run {
                        DishItem(
                            id = id,
                            dishId = dishId,
                            updatedAt = updatedAt,
                            name = name,
                            imageUrl = imageUrl
                        )
                    }
                }
            }
        }
        return newData
    }


    private class RecentDishByDateComparator : Comparator<DishItem> {
        /**
         * The arguments are swapped, o2 before o1, so later dates sort first.
         */
        override fun compare(o1: DishItem, o2: DishItem) =
            MiscUtils.compareNullable(o2.updatedAt.time, o1.updatedAt.time)
    }
}
