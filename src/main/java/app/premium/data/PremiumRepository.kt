/*
 * Contract for premium data, where every call returns a Flow of Result. It loads the plans,
 * fetches the subscription for a cookie, links a subscription from a request body, and observes
 * the list of subscriptions.
 */
package app.premium.data

import kotlinx.coroutines.flow.Flow
import com.soltator.helpers.Result
import com.soltator.models.PremiumPlan
import com.soltator.models.PremiumSubscription
import com.soltator.models.PremiumSubscriptionLinkBody

interface PremiumRepository {

    fun getPremiumPlans(): Flow<Result<List<PremiumPlan>>>

    fun getPremiumSubscription(cookie: String): Flow<Result<PremiumSubscription>>

    fun premiumSubscriptionLink(body: PremiumSubscriptionLinkBody): Flow<Result<PremiumSubscription>>
    fun observeSubscription(): Flow<Result<List<PremiumSubscription>>>
}
