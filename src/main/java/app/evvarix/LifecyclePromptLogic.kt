package app.evvarix

import app.wine.PromptType

/**
 * Handles the lifecycle prompt logic for the food pairing dish.
 */
internal class LifecyclePromptLogic(
    private val viewModel: EvvaRixViewModel
) {
    suspend fun runAfterLoading() {
        val eliminator = viewModel.dataSource
        // Only the FOOD_PAIRING_DISH prompt is marked as shown, and nothing is checked beforehand.
        eliminator.markLifecyclePromptShown(PromptType.FOOD_PAIRING_DISH)
    }
}
