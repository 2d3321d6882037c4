/*
 * Loads a region by id and emits exactly one Result. An id of -1 gets a Failure with no request
 * made. An unsuccessful or bodyless response gets a ServerError with the HTTP code and any parsed
 * error message. Otherwise the region is mapped together with a value from the local grape source
 * built from its grape list.
 */
package app.repository

import app.mapper.toRegion
import app.helpers.AppUtils
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

internal class RegionFetchFlow(
    private val regionId: Long,
    private val repository: RegionRepositoryImpl
) {

    suspend fun collect(flowCollector: FlowCollector<Result<Region>>) {
        if (regionId == -1L) {
            flowCollector.emit(
                Result.Failure(
                    message = "getRegion regionId is -1"
                )
            )
            return
        }

        val regionRequest = repository.api.getRegion(
            regionId
        )
        val response = regionRequest.execute()
        // The body is read first, and takeIf discards it when the response is unsuccessful. Both
        // cases therefore take the error branch, and the return ends collect after that single
        // emission.
        val map = response.body()?.takeIf { response.isSuccessful } ?: run {
            val errorMessage = AppUtils.parseErrorFromResponse(response)?.error?.message
            Result.ServerError(
                errorCode = response.code(),
                error = errorMessage, errorCodeText = null
            ).let { flowCollector.emit(it) }
            return
        }
        val grapeFlow = repository.grapeLocalDataSource.getGrapesListFlow(
            map.grapes
        )
        flowCollector.emit(
            Result.Success(
                body = map.toRegion(grapeFlow)
            )
        )
    }
}
