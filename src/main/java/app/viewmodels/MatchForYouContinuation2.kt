/*
 * Returns the match percentage for one vintage. It reuses the value already held in the view
 * model's LiveData, and otherwise fetches it from the API, saves it to the local database and
 * posts it back. The request is awaited through AwaitContinuation in the given scope's coroutine
 * context. Errors other than cancellation are logged and yield whatever value was set so far.
 */
package app.viewmodels

import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.MatchPercentage
import com.soltator.helpers.Result
import com.soltator.jsonModels.MatchPercentageBackend
import database.DatabaseHelper
import app.extensions.AwaitContinuation
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.util.Objects

class MatchForYouContinuation2(
    private val coroutineScope: CoroutineScope,
    private val vintageId: Long,
    private val viewModel: VintageDetailsViewModel
) {
    suspend fun run(): MatchPercentage? {
        var matchPercentage: MatchPercentage? = null
        // A value that is already cached skips both the network request and the database write.
        if (viewModel.matchPercentageData.value != null) {
            matchPercentage = viewModel.matchPercentageData.value
            Objects.toString(matchPercentage)
        } else {
            try {
                val call = viewModel.api.getMatchPercentage(
                    CoreApplication.getCurrentUserId(),
                    vintageId
                )
                val result = withContext(coroutineScope.coroutineContext) {
                    AwaitContinuation(call).run()
                }
                Objects.toString(result)
                // Any result that is not Success leaves matchPercentage null.
                if (result is Result.Success<*>) {
                    // A null body gives a percentage of 0 and a null status, so vintage 42 becomes
                    // MatchPercentage(42, 0, null).
                    val backend = result.body as MatchPercentageBackend?
                    val percentage = MatchPercentage(
                        vintageId,
                        backend?.matchPercentage ?: 0,
                        backend?.status
                    )
                    Objects.toString(percentage.status)
                    DatabaseHelper.getDaoSession().matchPercentageDao.insertOrReplace(
                        percentage
                    )
                    viewModel.matchPercentageData.postValue(percentage)
                    matchPercentage = percentage
                }
            } catch (exception: Exception) {
                // Rethrown so coroutine cancellation propagates instead of being logged and
                // swallowed.
                if (exception is CancellationException) throw exception
                Log.e("MatchForYouContinuation2", "Match percentage request failed", exception)
                return matchPercentage
            }
        }
        return matchPercentage
    }

}
