/*
 * When run in a scope, writes the given drinking-window model into the add-drinking-window view
 * model's vintageTitleState; a null model leaves that state unchanged.
 */
package app.viewmodels

import com.soltator.models.DrinkingWindowDisplayModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that updates the recommended drinking window.
 */
internal class UpdateRecommendedDrinkingWindow(
    private val model: DrinkingWindowDisplayModel?,
    private val drinkingWindowViewModel: AddDrinkingWindowViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val window = model ?: return
        val state = drinkingWindowViewModel.vintageTitleState
        state.value = window
    }
}
