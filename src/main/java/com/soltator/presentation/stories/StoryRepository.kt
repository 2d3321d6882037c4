package com.soltator.presentation.stories

import app.useranalysis.EntityStoryType2
import app.wine.DomainItem
import com.soltator.helpers.Resource
import com.soltator.restmanager.jsonModels.EntityStoryResponse
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mappers.toStoryItem
import retrofit2.Response

/**
 * Entity stories and region sponsorship, each read once from the API as a one-value flow. An id of
 * -1 means "none" and fails at once without a request.
 */
class StoryRepository @Inject constructor(
    private val api: SoltatorGoRestInterface,
    private val dispatcher: CoroutineDispatcher,
) {
    fun getStories(region: Long, storyType: EntityStoryType2): Flow<Resource<List<DomainItem>>> =
        entityStories(region, storyType.name.lowercase())

    /** The winery's own stories (the producer story set). */
    fun getWineryStories(wineryId: Long): Flow<Resource<List<DomainItem>>> =
        entityStories(wineryId, "winery")

    fun getRegionSponsorship(regionId: Long): Flow<Resource<RegionSponsorshipBackend>> = flow {
        if (regionId == -1L) {
            emit(Resource.Failure("getRegionSponsorship regionId is -1", null))
            return@flow
        }
        emit(api.getRegionSponsorship(regionId).execute().toResource { it })
    }.flowOn(dispatcher)

    private fun entityStories(entityId: Long, type: String): Flow<Resource<List<DomainItem>>> = flow {
        if (entityId == -1L) {
            emit(Resource.Failure("getEntityStories entity id is -1", null))
            return@flow
        }
        val response: Response<EntityStoryResponse> = api.getEntityStories(entityId, type).execute()
        // Items the mapper cannot convert (no type) are dropped.
        emit(response.toResource { body -> body.items.orEmpty().mapNotNull { it.toStoryItem() } })
    }.flowOn(dispatcher)

    private fun <T, R> Response<T>.toResource(convert: (T) -> R): Resource<R> {
        val body = body()
        return if (isSuccessful && body != null) {
            Resource.Success(convert(body))
        } else {
            Resource.ServerError(code(), message(), null)
        }
    }
}
