package app.datasource.local

import app.feed.api.EntityStoryLocalDataSource
import com.soltator.databasemanager.vivinomodels.DaoSession
import kotlinx.coroutines.CoroutineDispatcher

/**
 * daoSession is public so GrapeListCoroutine can query grapes through this source.
 */
class GrapeLocalDataSourceImpl constructor(
    val daoSession: DaoSession,
    private val scope: CoroutineDispatcher
) : EntityStoryLocalDataSource{

}
