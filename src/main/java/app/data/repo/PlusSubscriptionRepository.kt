/*
 * Declares the Plus subscription operations, each returning a Flow of Result so that callers
 * handle success and errors the same way; countryCode for the plan lookup may be null.
 */
package app.data.repo

import com.soltator.helpers.Result
import com.soltator.jsonModels.CancellationReason
import com.soltator.jsonModels.PlusCancellationBody
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.PlusSubscriptionPlan
import kotlinx.coroutines.flow.Flow

interface PlusSubscriptionRepository {
    fun getPlusSubscriptionPlans(countryCode: String?) : Flow<Result<List<PlusSubscriptionPlan>>>
    fun getCancellationReasons() : Flow<Result<List<CancellationReason>>>
    /**
     * Unlike the listing calls, the Result here wraps a single PlusSubscription rather than a
     * list.
     */
    fun cancelPlusSubscription(subscriptionId: Long, body: PlusCancellationBody) : Flow<Result<PlusSubscription>>
    fun getPlusSubscriptions() : Flow<Result<List<PlusSubscription>>>
}
