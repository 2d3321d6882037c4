/*
 * When run in a scope, asks the home view model's premium use case to fetch the lifecycle prompt.
 */
package app.viewmodels

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that refreshes the lifecycle prompt.
 */
internal class RefreshLifecyclePromptCoroutine(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.premiumUseCase.fetchLifecyclePrompt()
    }
}
