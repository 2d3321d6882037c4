/*
 * Decides whether a failed polling attempt should be retried, and waits before answering yes. It
 * rereads the Plus subscription stored as JSON in the key-value store. Retrying continues only
 * while that record is missing, unparsable or still PENDING_ACTIVATION, the error is an
 * IOException and attempt is below maxAttempts.
 */
package app.premium2

import com.google.gson.GsonBuilder
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.PlusSubscriptionStatus
import java.io.IOException
import kotlinx.coroutines.delay

internal class PollingRetryPredicate(
    private val parser: PlusSubscriptionUseCase,
    private val maxAttempts: Long,
    private val delayMillis: Long
) {

    suspend fun shouldRetry(
        error: Throwable,
        attempt: Long
    ): Boolean {
        //  Get the key-value store
        val keyValueStore = parser.keyValueStore

        //  Parse the current subscription if we can
        val storedSubscription = try {
            GsonBuilder()
                .create()
                .fromJson(
                    keyValueStore.getRawString("soltator_plus_subscription_plan"),
                    PlusSubscription::class.java
                )
        } catch (e: Exception) {
            e.message
            null
        }

        //  Should we retry?
        val shouldRetry = storedSubscription == null ||
            storedSubscription.status == PlusSubscriptionStatus.PENDING_ACTIVATION
        storedSubscription?.status.toString()

        if (!shouldRetry || error !is IOException || attempt >= maxAttempts) {
            return false
        }

        //  Delay based on the number of attempts to increase the delays gradually
        val delay = (attempt + 1L) * delayMillis

        delay(delay)
        return true
    }
}
