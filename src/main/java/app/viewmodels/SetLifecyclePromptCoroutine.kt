/*
 * Marks a lifecycle prompt as displayed and reports it to the API once per key.
 */
package app.viewmodels

import app.wine.LifecyclePrompt

class SetLifecyclePromptCoroutine(private val prompt: LifecyclePrompt, private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        prompt.toString()
        val into = viewModel.premiumUseCase
        prompt.toString()
        val mutableStateFlow = into.promptFlow.value
        // Only a prompt equal to the current promptFlow value gets a copy flagged as displayed in
        // promptState.
        if (mutableStateFlow == prompt) into.promptState.value = prompt.withPromptDisplayed(true)
        // Report each prompt only once per user
        val apiKey = "${into.userRepository.getTimestamp()}_${prompt.promptId.id}"
        val apiCall = into.shownPrompts
        if (!apiCall.containsKey(apiKey)) {
            // The key is recorded before the send, so a repeat call with the same key skips the
            // API even while the first call is in progress.
            apiCall[apiKey] = true
            into.api.sendPromptWasDisplayedToUser(into.userRepository.getTimestamp(), prompt)
        }
    }
}
