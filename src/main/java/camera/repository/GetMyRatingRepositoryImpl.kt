/*
 * Emits one Success per collection holding the rating from the ExploreCache review, looked up by
 * wine id and vintage id. It emits 0 when there is no review or rating, and runs on the given
 * dispatcher.
 */
package camera.repository

import app.api2.VintageRatingApi
import app.defaults.ExploreCache
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetMyRatingRepositoryImpl(
    dispatchers: kotlinx.coroutines.CoroutineDispatcher,
) : VintageRatingApi {
    val dispatchers: CoroutineDispatcher = dispatchers

    override fun fetchRating(vintage: Vintage): Flow<Result<Float>> {
        return flow<Result<Float>> {
            val ratingFloat = ExploreCache.getReview(vintage.wine_id, vintage.id)?.rating ?: 0f
            emit(Result.Success(ratingFloat))
        }.flowOn(dispatchers)
    }

}
