package vintages

import com.google.gson.reflect.TypeToken
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.io.IOException

/** Reloads vintages the user keeps from the backend and stores the new copies locally. */
class VintageUpdater(private val api: SoltatorGoRestInterface) {

    /**
     * Asks for the given vintages, only those changed since [lastRefreshTimestamp] (seconds) when
     * it is given, saves every vintage in the answer and emits once: whether the request
     * succeeded. A network failure emits false.
     */
    fun refresh(userId: Long, lastRefreshTimestamp: Long?, vintageIds: List<Long?>): Flow<Boolean> = flow {
        val response = api.getChangedVintages(lastRefreshTimestamp, userId, vintageIds.filterNotNull()).execute()
        if (!response.isSuccessful) {
            response.errorBody()?.close()
            emit(false)
            return@flow
        }
        // The answer maps each vintage id to the vintage.
        val vintages: Map<String, VintageBackend>? = response.body()?.use { body ->
            ApiClient.GSON.fromJson<Map<String, VintageBackend>>(body.charStream(), object : TypeToken<Map<String, VintageBackend>>() {}.type)
        }
        vintages?.values?.forEach { VintageHelper.saveVintage(it) }
        emit(true)
    }.catch { e ->
        if (e is IOException) emit(false) else throw e
    }
}
