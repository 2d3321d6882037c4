/*
 * Supplies the home menu tree, always read back from the local data source rather than from the
 * API response. A normal call returns cached menus if any exist; otherwise it fetches from the
 * API, stores a successful body and rereads the store. When the fetch yields nothing, or any step
 * throws, the code writes a built-in default menu only if the store is still empty. Because of
 * this, the result is non-empty unless the store cannot be written. getHomeMenus turns stored
 * entities into top-level menus with their sub-menus attached.
 */
package app.repository

import app.datasource.local.HomeMenuLocalDataSourceImpl
import app.flags.EnumValues
import app.premium.data.HomeMenuRepository
import app.wine.HomeMenu
import com.soltator.jsonModels.HomeMenuBackend
import com.soltator.jsonModels.HomeMenuItemBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class HomeMenuRepositoryImpl(
    private val api: SoltatorGoRestInterface,
    internal val localDataSource: HomeMenuLocalDataSourceImpl,
    private val ioDispatcher: CoroutineDispatcher
) : HomeMenuRepository {

    override suspend fun fetchMenuItem(forceRefresh: Boolean): List<HomeMenu> {
        return runCatching {
            withContext(ioDispatcher) {

                // With forceRefresh false, a non-empty local list is returned without any network
                // call.
                if (!forceRefresh) {
                    getHomeMenus().takeIf { it.isNotEmpty() }?.let {
                        return@withContext getHomeMenus()
                    }
                }

                // An exception from the call or the database write is caught by runCatching and
                // handled by the getOrElse fallback.
                api.getMenuItems().execute().let { response ->
                    response.body()?.takeIf { response.isSuccessful }?.let {
                        localDataSource.insertIntoDb(it)
                        return@withContext getHomeMenus()
                    }
                }

                // Reached on an unsuccessful response or a null body. An existing, possibly stale,
                // cached list is kept as is, and defaults are written only into an empty store.
                getHomeMenus().apply {
                    if (this.isEmpty()) {
                        localDataSource.insertIntoDb(defaultMenuItem)
                    }
                }

                getHomeMenus()
            }
        }.getOrElse {
            // This runs on the caller's dispatcher, not ioDispatcher. It returns the list read
            // after any defaults are inserted.
            getHomeMenus().apply {
                if (this.isEmpty()) {
                    localDataSource.insertIntoDb(defaultMenuItem)
                }
            }
            getHomeMenus()
        }
    }

    /**
     * Rebuilds the tree on each call from the stored entities and the stored expand states.
     */
    private suspend fun getHomeMenus(): List<HomeMenu> {

        val menus = mutableListOf<HomeMenu>()

        val expandStates = localDataSource.getExpandStates()

        val entities = localDataSource.getHomeMenus()

        entities.forEach { entity ->

            // Only top-level menus; sub menus are attached to their parent
            if (entity.getParentId() == 0L) {
                // A null state map or a missing key means the menu shows expanded.
                val isExpanded = expandStates?.get(entity.getKey()) ?: true
                val subMenus = entity.getSubMenu().map {
                    // Sub-menus get no children of their own and are never marked expanded.
                    EnumValues.toHomeMenu(it, null, false)
                }

                menus.add(
                    EnumValues.toHomeMenu(entity, subMenus, isExpanded = isExpanded)
                )
            }
        }

        return menus
    }

    companion object {

        /**
         * Fallback tree with four top-level keys, of which "community" and "shop" carry sub-menus;
         * every entry uses the same false, false, null values.
         */
        private val defaultMenus = listOf(
            HomeMenuBackend("food_pairing", false, false, null, null),
            HomeMenuBackend("learn", false, false, null, null),
            HomeMenuBackend(
                "community", false, false, null,
                listOf(
                    HomeMenuBackend("friends_feed", false, false, null, null),
                    HomeMenuBackend("premium_hub", false, false, null, null),
                    HomeMenuBackend("top_rated", false, false, null, null),
                )
            ),
            HomeMenuBackend(
                "shop", false, false, null,
                listOf(
                    HomeMenuBackend("for_you", false, false, null, null),
                    HomeMenuBackend("explorer", false, false, null, null),
                )
            )
        )

        private val defaultMenuItem = HomeMenuItemBackend(
            defaultMenus, null, null
        )
    }
}
