/*
 * Copies each emitted premium prompt into home state, leaving other state fields unchanged.
 */
package app.viewmodels

suspend fun observeLifecyclePrompt(viewModel: HomeViewModel) {
        viewModel.premiumUseCase.promptFlow.collect { prompt ->
            viewModel.mutableState.value = viewModel.state.value.copy(lifecyclePrompt = prompt)
        }
    }
