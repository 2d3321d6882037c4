/*
 * When run in a scope, writes optional start and end years into the add-drinking-window view
 * model, each only if it lies between fromYearState and fromYearState plus 100; a null or
 * out-of-range year leaves its state unchanged.
 */
package app.viewmodels

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that updates selected drinking window years.
 */
internal class UpdateSelectedYearCoroutine(
    private val startYear: Int?,
    private val endYear: Int?,
    private val drinkingWindowViewModel: AddDrinkingWindowViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        startYear?.let { value ->
            val minimum = drinkingWindowViewModel.fromYearState.value
            // Both years are checked against the same range starting at fromYearState; e.g. with
            // fromYearState 2020, 2025 is stored and 2121 is skipped, since the maximum is 2120.
            val maximum = drinkingWindowViewModel.fromYearState.value + 100
            if (value >= minimum && value <= maximum) {
                drinkingWindowViewModel.drinkFromYearState.value = value
            }
        }
        endYear?.let { value ->
            val minimum = drinkingWindowViewModel.fromYearState.value
            val maximum = drinkingWindowViewModel.fromYearState.value + 100
            if (value >= minimum && value <= maximum) {
                drinkingWindowViewModel.drinkToYearState.value = value
            }
        }
    }
}
