/*
 * Builds a flow that, when collected, looks up the given grapes again by id and emits the matching
 * GrapeItem list, or null for a null input. flowOn moves the query onto the injected dispatcher,
 * and GrapeListCoroutine reads the public daoSession.
 */
package app.datasource.local

import app.feed.api.EntityStoryLocalDataSource
import com.soltator.databasemanager.vivinomodels.DaoSession
import kotlinx.coroutines.CoroutineDispatcher
import app.wine.GrapeItem
import com.soltator.databasemanager.vivinomodels.Grape
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GrapeLocalDataSourceImpl constructor(
    val daoSession: DaoSession,
    private val scope: CoroutineDispatcher
) : EntityStoryLocalDataSource{

    /** The stored rows of [grapes] as list items, read on [scope] when collected. */
    fun getGrapesListFlow(grapes: List<Grape>?): Flow<List<GrapeItem>?> =
        flow { emit(GrapeListCoroutine(grapes?.map { it.id }, this@GrapeLocalDataSourceImpl)()) }.flowOn(scope)

}
