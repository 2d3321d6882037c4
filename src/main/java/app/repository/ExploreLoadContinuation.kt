/*
 * Runs one explore search with the filter values of an ExploreParams and emits the outcome to a
 * collector. Only the fields held by the params object are forwarded, and every other argument of
 * the API call is passed as null. A successful response with a body becomes Resource.Success.
 * Anything else becomes a Resource.Failure carrying the HTTP message.
 */
package app.repository

import com.soltator.helpers.Resource
import com.soltator.restmanager.vivinomodels.ExploreResult
import kotlinx.coroutines.flow.FlowCollector

class ExploreLoadContinuation(repository: ExploreRepositoryImpl, params: ExploreRepositoryImpl.ExploreParams)  {
    val repository = repository
    val params = params
    suspend operator fun invoke(collector: FlowCollector<Resource<ExploreResult>>)  {
        val api = repository.api
        // execute() blocks the thread, and an I/O exception from it is not caught here, so it
        // reaches the caller.
        val response = api.explore(
            params.page,
            params.perPage,
            null, null, null, null, null,
            params.vintageIds,
            null, null, null, null, null,
            params.minPrice,
            params.maxPrice,
            params.currency,
            params.keyword,
            null, null, null, null, null, null, null, null, null, null,
            params.minRatings,
            null, null, null, null, null, null, null,
            params.inStockOnly,
            null, null, null,
            params.priceAvailabilities,
            null,
            params.sortAscending
        ).execute()
        
        val exploreResult = response?.body()
        // A 2xx response with a null body also lands in the failure branch.
        if (response?.isSuccessful == true && exploreResult != null) {
            collector.emit(Resource.Success(exploreResult))
        } else {
            collector.emit(Resource.Failure(
                message = "Skipping!! no explore result retrieved, error: " + response?.message(),
                throwable = null
            ))
        }

    }

}
