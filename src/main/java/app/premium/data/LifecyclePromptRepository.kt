package app.premium.data

import app.wine.LifecyclePrompt
import com.soltator.helpers.Result

/** Lifecycle prompts (upgrade, renewal, ...) that the server picks for a user. */
interface LifecyclePromptRepository {
    suspend fun getLifecyclePrompt(userId: Long): Result<LifecyclePrompt>

    suspend fun sendPromptWasDisplayedToUser(userId: Long, prompt: LifecyclePrompt)

    suspend fun userInteractedWithPrompt(userId: Long): Result<Unit>
}
