/*
 * Fetches, reports and acknowledges lifecycle prompts through the REST API, and on each fetch
 * tells the server whether this device has already shown any prompt type. The shown check reads
 * device flags keyed by the subscription timestamp plus the prompt type name, so it relies on
 * getTimestamp staying the same for one user.
 */
package app.repository

import app.api.ScopedKeyValueStore
import app.data.repo.safeApiCall
import app.premium.data.LifecyclePromptRepository
import app.premium.data.SubscriptionDetails
import app.wine.LifecyclePrompt
import app.wine.PromptType
import app.dish.LifecyclePromptRequest
import com.soltator.helpers.Result
import com.soltator.retrofit.SoltatorGoRestInterfaceKt
import mappers.toDomainModel

class LifecyclePromptRepositoryImpl(
    internal val userRepository: SubscriptionDetails,
    internal val api: SoltatorGoRestInterfaceKt,
    private val deviceKeyValueStore: ScopedKeyValueStore
) : LifecyclePromptRepository {

    /** The device store that keeps the per-user "prompt shown" flags. */
    internal val preferences: ScopedKeyValueStore get() = deviceKeyValueStore

    // A prompt counts as displayed when its per-user flag is set in the device store.
    internal fun hasAnyPromptBeenDisplayed(): Boolean {
        // The loop stops at the first flag that is set; false comes out only when no entry has
        // one, including when the enum is empty.
        PromptType.entries.forEach { promptType ->
            val userPurchaseKey = userRepository.getTimestamp().toString()
            // For a timestamp of 1700 and a type named X, the key is "1700_X".
            val key = "${userPurchaseKey}_${promptType.name}"

            if (deviceKeyValueStore.getBoolean(key, false)) {
                return true
            }
        }

        return false
    }

    override suspend fun getLifecyclePrompt(userId: Long): Result<LifecyclePrompt> {
        return runCatching {
            safeApiCall {
                // The displayed flag is worked out before the request goes out and travels in its
                // body; any exception is rethrown by getOrThrow, so callers must catch it.
                api.getLifecyclePrompt(
                    userId,
                    LifecyclePromptRequest(hasAnyPromptBeenDisplayed())
                ).toDomainModel()
            }
        }.onFailure { t ->
            Result.Failure(
                "Failed to parse lifecycle prompt",
                t
            )
        }.getOrThrow()
    }

    override suspend fun sendPromptWasDisplayedToUser(
        userId: Long,
        prompt: LifecyclePrompt
    ) {
        // The outcome is not returned, so a failed report never reaches the caller.
        runCatching {
            safeApiCall {
                api.lifecyclePromptWasDisplayedToUser(
                    userId,
                    prompt.promptId.id
                )
            }
        }
    }

    override suspend fun userInteractedWithPrompt(userId: Long): Result<Unit> {
        // A successful call returns the result of safeApiCall, and an exception passes through
        // getOrThrow.
        return runCatching {
            safeApiCall {
                api.userInteractedWithPrompt(
                    userId
                )
            }
        }.onFailure { t ->
            Result.Failure(
                "Failed to parse lifecycle prompt",
                t
            )
        }.getOrThrow()
    }
}
