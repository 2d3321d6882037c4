package app.viewmodels

/**
 * Reports the updated result counter to observers.
 *  - `count` is the number of query results.
 */
class UpdateQueryResultsCountCoroutine(
    private val viewModel: BaseWineListViewModel,
    private val count: Int
) {
    suspend fun run() {
        // Zero is emitted like any other count; the value is not checked.
        viewModel.actionChannel.emit(count)
    }
}
