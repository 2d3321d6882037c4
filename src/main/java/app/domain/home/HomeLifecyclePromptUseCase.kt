/*
 * Holds the current lifecycle prompt in a state flow and refreshes it from the repository for the
 * user's timestamp. A success replaces the value, a 404 clears it to null, and any other result
 * leaves the last value in place.
 */
package app.domain.home

import app.wine.PromptType
import app.wine.LifecyclePrompt
import app.premium.data.SubscriptionDetails
import app.repository.LifecyclePromptRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow

import com.soltator.helpers.Result

class HomeLifecyclePromptUseCase(
    internal val api: LifecyclePromptRepositoryImpl,
    internal val userRepository: SubscriptionDetails,
) {

    /**
     * Null until a fetch succeeds, and set back to null when the server answers 404.
     */
    internal val promptState: MutableStateFlow<LifecyclePrompt?> = MutableStateFlow(null)
    /**
     * The same instance as promptState, so collectors see every value the methods assign.
     */
    val promptFlow = promptState
    internal val shownPrompts = mutableMapOf<String, Boolean>()

    suspend fun fetchLifecyclePrompt() {
        val result = api.getLifecyclePrompt(userRepository.getTimestamp())

        if(result is Result.Success) {
            // The prompt is marked displayed only if shownPrompts holds the key
            // "<timestamp>_<promptId>"; for example, timestamp 42 and promptId "a" look up "42_a".
            promptState.value = result.body.withPromptDisplayed(shownPrompts.containsKey("${userRepository.getTimestamp()}_${result.body.promptId}"))
        }
        else if(result is Result.ServerError && result.errorCode == 404) {
            promptState.value = null
        }
    }

    suspend fun userInteractedWithPrompt(prompt: LifecyclePrompt) {
        val result = api.userInteractedWithPrompt(userRepository.getTimestamp())

        if(result is Result.Success) {
            // Uses the caller's prompt rather than the response body, and forces its displayed
            // flag on.
            promptState.value = prompt.withPromptDisplayed(true)
        }
        else if(result is Result.ServerError && result.errorCode == 404) {
            promptState.value = null
        }
    }

    fun markLifecyclePromptShown(prompt: PromptType) {
        // Stored per user under "<user>_<prompt type>"
        val key = "${api.userRepository.getTimestamp()}_${prompt.name}"
        api.preferences.set(true, key)
    }
}
