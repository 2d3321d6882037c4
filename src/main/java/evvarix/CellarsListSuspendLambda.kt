/*
 * Loads one cellar's wines through the repository implementation and emits exactly one result:
 * Success with the list, or Failure when it is empty.
 */
package evvarix

import com.soltator.helpers.Result
import app.repository.CellarRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector

suspend fun cellarsList(
    collector: FlowCollector<Result<*>>,
    deps: CellarsUseCaseDeps,
    cellarId: Long
) {
    val items = (deps.repository as CellarRepositoryImpl).fetchCellarWines(cellarId)
    if (items.isNotEmpty()) {
        collector.emit(Result.Success(items))
    } else {
        collector.emit(Result.Failure("Operation Failed", null))
    }
}
