package evvarix

import kotlinx.coroutines.CoroutineDispatcher
import app.premium.data.CellarsRepository
import app.wine.CellarDomainItem
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds the repository and dispatcher shared by the cellar list functions.
 */
class CellarsUseCaseDeps(
    val repository: CellarsRepository,
    val dispatcher: CoroutineDispatcher
) {
    /** The wines of the cellar list as one Result on the dispatcher: an empty list or an error is a Failure. */
    @Suppress("UNCHECKED_CAST")
    fun getCellarsList(cellarId: Long): Flow<Result<List<CellarDomainItem>>> =
        flow<Result<*>> { cellarsList(this, this@CellarsUseCaseDeps, cellarId) }
            .catch { cellarsError(this, it) }
            .flowOn(dispatcher) as Flow<Result<List<CellarDomainItem>>>
}
