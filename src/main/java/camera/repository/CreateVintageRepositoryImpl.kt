/*
 * Runs two blocking REST calls in sequence as a cold flow: the first creates a new vintage for the
 * user and file, and the second links the returned vintage id to the menu scan match. On success,
 * the match's vintage is saved locally and the match, which may be null, is emitted as Success. A
 * failed HTTP step, no network, or any thrown exception each yields a single Failure carrying a
 * message. All work runs on the injected dispatcher.
 */
package camera.repository

import app.api2.MenuScanApi
import com.soltator.helpers.Result
import com.soltator.helpers.VintageHelper
import com.soltator.requestbodies.CreateNewVintageBody
import com.soltator.restmanager.jsonModels.MenuScanMatch
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CreateVintageRepositoryImpl(
    val api: SoltatorGoRestInterface,
    dispatchers: kotlinx.coroutines.CoroutineDispatcher
) : MenuScanApi {
    val dispatchers: CoroutineDispatcher = dispatchers

    override fun scanMenu(
        userId: Long,
        fileName: String,
        scanId: String,
        matchId: Long,
        menuWineId: Long,
    ): Flow<Result<MenuScanMatch<VintageBackend>?>> {
        return flow<Result<MenuScanMatch<VintageBackend>?>> {
            // The network is checked before any call; when it is unavailable, neither request is
            // made.
            if (app.network.NetworkUtils.isNetworkAvailable()) {
                val res = api.createNewVintage(userId, fileName, CreateNewVintageBody()).execute()
                if (res.isSuccessful) {
                    // A missing body or id falls back to 0, and the match update is still sent
                    // with that 0.
                    val vintageId = res.body()?.id ?: 0L
                    val resVintageMatching = api.updateWineMenuScanMatch(matchId,menuWineId,vintageId,scanId,HashMap<String,String>()).execute()
                    if(resVintageMatching.isSuccessful){
                        val match = resVintageMatching.body()
                        // A vintage of any other type makes the cast throw ClassCastException,
                        // which the catch below turns into a Failure.
                        match?.also { vintage ->
                            (vintage.vintage as VintageBackend?)?.let { v ->
                                VintageHelper.saveVintageBackend(v,false)
                            }
                        }
                        // Success is emitted even when the response body is null.
                        emit(Result.Success(match))
                    } else {
                        emit(
                            Result.Failure(
                                "Update Vintage Match Failed with error code : ${resVintageMatching.code()}",
                                null
                            )
                        )
                    }
                } else {
                    emit(
                        Result.Failure(
                            "Create Vintage Failed with error code : ${res.code()}",
                            null
                        )
                    )
                }
            } else {
                emit(Result.Failure("No Internet", null))
            }

        }.catch {
            // This catches exceptions thrown upstream, such as IOException from execute, and ends
            // the flow with this Failure instead of rethrowing.
            emit(
                Result.Failure(
                    "Something went wrong while creating vintage, error: ${it.message}",
                    it
                )
            )
        }.flowOn(dispatchers)
    }


}
