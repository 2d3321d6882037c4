/*
 * Stores the home menu tree and its segment row in the database, and keeps per-menu expand flags
 * in a key-value store. insertIntoDb replaces every stored menu, writing nested submenus
 * recursively with parent ids; getHomeMenus reads them back as a flat list. Expand flags live as
 * key/state pairs under one key.
 */
package app.datasource.local

import app.api.KeyValueStore
import app.home3.HomeMenuItemExpandState
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.HomeMenuEntity
import com.soltator.databasemanager.vivinomodels.HomeMenuSegmentEntity
import com.soltator.jsonModels.HomeMenuBackend
import com.soltator.jsonModels.HomeMenuItemBackend
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class HomeMenuLocalDataSourceImpl constructor(
    val daoSession: DaoSession,
    val keyValueStore: KeyValueStore,
    internal val scope: CoroutineDispatcher
) : HomeMenuLocalDataSource {

    fun getExpandStates(): Map<String,Boolean>?{
        // Returns null when nothing is stored; if a key appears twice, the last pair wins.
        return (keyValueStore.getObject(Array<HomeMenuItemExpandState>::class.java, "home_menu_expand_state") as Array<HomeMenuItemExpandState>?)?.associate { it.key to it.isExpanded }
    }

    suspend fun getHomeMenus(): List<HomeMenuEntity> = withContext(scope){
        daoSession.homeMenuEntityDao.loadAll()
    }

    private fun insertMenus(menuList: List<HomeMenuBackend>){
        menuList.forEach{
            val menuEntity = HomeMenuEntity()
            menuEntity.key = it.name
            menuEntity.newBadge = it.newBadge
            menuEntity.segments = it.segments
            menuEntity.parentId = it.parentId
            menuEntity.articleSlug = it.articleSlug
            menuEntity.comingSoon = it.comingSoon
            // The row id returned here becomes the parentId of each submenu, so a parent is always
            // written before its children.
            val entityId = daoSession.homeMenuEntityDao.insertOrReplace(menuEntity)
            // Sets parentId on the backend submenu objects in place, then recurses once per
            // nesting level.
            it.subMenus?.run{
                forEach{ subItem ->
                    subItem.parentId = entityId
                }
                insertMenus(this)
            }
        }
    }

    suspend fun insertIntoDb(homeMenuItemBackend: HomeMenuItemBackend) {
        withContext(scope){
            homeMenuItemBackend.userSegment?.run{
                keyValueStore.putObject(this, "user_segment")
            }
            // Both tables are emptied first so menus absent from the new response do not remain.
            daoSession.homeMenuEntityDao.deleteAll()
            daoSession.homeMenuSegmentEntityDao.deleteAll()
            val menuSegmentEntity = HomeMenuSegmentEntity().apply {
                userSegment = homeMenuItemBackend.userSegment
                userOtherSegments = homeMenuItemBackend.userOtherSegments
            }
            daoSession.homeMenuSegmentEntityDao.insertOrReplace(menuSegmentEntity)
            homeMenuItemBackend.menus.toString()
            insertMenus(homeMenuItemBackend.menus)
        }

    }

    suspend fun updateMenu(menuKey: String, state: Boolean) {
        withContext(scope){
            // Rewrites the whole list each time; e.g. {shop=false} updated with community=true
            // stores both pairs.
            val expandStateMap = getExpandStates()?.toMutableMap() ?: mutableMapOf()
            expandStateMap.toString()
            expandStateMap[menuKey] = state
            expandStateMap.toString()
            keyValueStore.setObject(expandStateMap.map { (key, value) -> HomeMenuItemExpandState(key, value)}, "home_menu_expand_state")
        }
    }
}
