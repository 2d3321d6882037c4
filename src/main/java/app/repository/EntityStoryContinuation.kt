/*
 * Loads the stories of one entity for a story type and emits a single Result to a flow collector.
 * An id of -1 fails at once. Otherwise the in-memory cache for that type is checked first. Only a
 * missing or empty entry triggers a blocking backend call, whose items are mapped to domain items.
 */
package app.repository

import app.helpers.AppUtils
import app.subscription.PremiumStoriesUseCase
import app.useranalysis.EntityStoryType
import app.wine.DomainItem
import com.soltator.helpers.Result
import com.soltator.restmanager.jsonModels.EntityStoryResponse
import kotlinx.coroutines.flow.FlowCollector
import mappers.toStoryItem

class EntityStoryContinuation(
    private val entityId: Long,
    private val storyType: EntityStoryType,
    private val repository: RemoteRepositoryImpl,
): suspend (FlowCollector<Result<List<DomainItem>>>) -> Unit {
    override suspend fun invoke(
        flow: FlowCollector<Result<List<DomainItem>>>,
    ) {
        // -1 is not a valid entity id
        if (entityId == -1L) {
            flow.emit(Result.Failure("getEntityStories Entity id is -1", null))
            return
        }

        // Cached items for the story type, if any
        val cacheItems: List<DomainItem>? = when (storyType) {
            EntityStoryType.PRODUCER_STORY -> PremiumStoriesUseCase.storiesCache[entityId]
            EntityStoryType.PRODUCER_AVAILABILITY -> PremiumStoriesUseCase.availabilityCache[entityId]
        }

        if (!cacheItems.isNullOrEmpty()) {
            flow.emit(Result.Success(cacheItems))
            return
        }

        // If no cache then get it from backend.
        val response = repository.api.getEntityStories(entityId, storyType.issues).execute()
        val items = response.body() as? EntityStoryResponse
        if (response.isSuccessful && items != null) {
            val entityStoryItems = mutableListOf<DomainItem>()
            // A null items list yields an empty Success. Items whose mapping returns null are
            // dropped, so three items with one unmappable give a list of two.
            items.items?.forEach {
                val storyItem = it.toStoryItem()
                if (storyItem != null) {
                    entityStoryItems.add(storyItem)
                }
            }
            flow.emit(Result.Success(entityStoryItems))
        } else {
            flow.emit(Result.ServerError(response.code(), AppUtils.parseErrorFromResponse(response)?.error?.message,null))
        }
    }
}
