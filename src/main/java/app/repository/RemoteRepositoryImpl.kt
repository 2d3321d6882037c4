/*
 * Implements RemoteRepository over the Retrofit API, delegating story lookups to
 * EntityStoryContinuation, which reports through a callback.
 */
package app.repository

import com.soltator.retrofit.SoltatorGoRestInterface
import app.premium.data.RemoteRepository
import app.useranalysis.EntityStoryType
import app.wine.DomainItem
import com.soltator.helpers.Result

class RemoteRepositoryImpl(api: SoltatorGoRestInterface, dispatcher: kotlinx.coroutines.CoroutineDispatcher): RemoteRepository{

    val api = api
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher = dispatcher

    /** The stories of an entity: from the cache when held, else from the backend. */
    suspend fun getPremiumStories(entityId: Long, type: EntityStoryType): Result<List<DomainItem>> {
        // Starts as Result.Empty, so Empty is returned if the continuation has not called back
        // before invoke returns.
        var result: Result<List<DomainItem>> = Result.Empty
        EntityStoryContinuation(entityId, type, this).invoke { result = it }
        return result
    }


}
