/*
 * Loads the recommended drinking window for the view model's selected vintage and applies it. A
 * one-value flow calls the cellar repository on Dispatchers.IO and swallows errors. Each emitted
 * model is then passed to UpdateRecommendedDrinkingWindow in a coroutine on the injected
 * dispatcher.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import com.soltator.models.DrinkingWindowDisplayModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class RecommendedDrinkingWindowFetcher(
    private val viewModel: AddDrinkingWindowViewModel,
    private val dispatcher: CoroutineDispatcher
) {

    public suspend fun invoke() {
        // With no selected vintage, nothing is fetched or updated.
        viewModel.selectedVintage?.let { vintage ->
            val vintageId = vintage.id
            val ioDispatcher = Dispatchers.IO
            val repository = viewModel.cellarRepository
            // If the repository call throws, the empty catch ends the flow without a value, so no
            // update is launched.
            val flow = flow<DrinkingWindowDisplayModel> {
                emit(repository.getRecommendedDrinkingWindow(vintageId))
            }.catch { }
                .flowOn(ioDispatcher)

            flow.collectLatest { value ->
                viewModel.viewModelScope.launch(dispatcher) {
                    UpdateRecommendedDrinkingWindow(value, viewModel).invoke(this)
                }
            }
        }
    }
}
