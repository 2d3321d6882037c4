/*
 * Wraps a single repository call for premium stories in a cold flow that first signals an empty
 * result and then delivers the fetched one.
 */
package app.subscription

import app.repository.RemoteRepositoryImpl
import app.wine.DomainItem
import app.useranalysis.EntityStoryType
import com.soltator.helpers.Result
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Use case for fetching stories from the repository
 */
class PremiumStoriesUseCase(private val repository: RemoteRepositoryImpl) {

    // Fetch stories of the given type from the repository
    fun fetchStories(id: Long, type: EntityStoryType): Flow<Result<List<DomainItem>>> =
        flow {
            // flowOn moves this call and the onStart emission onto the repository's dispatcher, so
            // each collector receives Result.Empty followed by exactly one repository result.
            emit(repository.getPremiumStories(id, type))
        }.onStart {
            emit(Result.Empty)
        }.flowOn(repository.dispatcher)

    companion object {
        // Companion-level maps, shared by every instance and keeping insertion order.
        @JvmField
        val storiesCache = LinkedHashMap<Long, List<DomainItem>>()

        @JvmField
        val availabilityCache = LinkedHashMap<Long, List<DomainItem>>()
    }
}
