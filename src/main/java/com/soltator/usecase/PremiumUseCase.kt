/*
 * Loads premium plans, preferring a JSON list cached in the key-value store and otherwise fetching
 * them from the repository. It also links a purchase token to a subscription through the API. When
 * the API gives no premium subscription, a subscription is built locally from the purchase and
 * plans. Every subscription is saved as JSON along with a membership flag.
 */
package com.soltator.usecase

import android.util.Log
import com.android.billingclient.api.Purchase
import com.google.gson.reflect.TypeToken
import com.soltator.helpers.Result
import com.soltator.models.PremiumPlan
import com.soltator.models.PremiumSubscription
import com.soltator.models.PremiumSubscriptionLinkBody
import com.soltator.retrofit.ApiClient
import app.api.KeyValueStore
import app.api.PremiumUtils
import app.premium.data.PremiumRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import app.premium2.LinkSubscriptionApiFlow
import app.premium2.TAG
import reporting.ErrorReporter
import app.repository.PremiumRepositoryImpl

class PremiumUseCase(
    api: PremiumRepositoryImpl,
    val kvs: KeyValueStore
) {
    /**
     * The constructor takes the concrete repository, but the class uses it only through the
     * PremiumRepository interface.
     */
    val api: PremiumRepository = api

    suspend fun getPlansFromLocalOrRemote(): List<PremiumPlan> {
        val plans = ArrayList<PremiumPlan>()
        // With no cached string, the cache branch is skipped and plans come from the network.
        kvs.getString("premium_subscription_plan", null)?.also { cached ->
            try {
                val type = object : TypeToken<List<PremiumPlan>>() {}.type
                val list: List<PremiumPlan>? = ApiClient.GSON.fromJson(cached, type)
                // Cached text "null" parses to a null list, so an empty list is returned without
                // any network call.
                plans.addAll(list ?: emptyList())
                Log.d(TAG, "Premium plans from cache! $list")
                return plans
            } catch (e: Throwable) {
                // After a parse failure, plans is still empty, and control falls through to the
                // remote fetch.
                ErrorReporter.instance().report("list fromJson: $plans error message:${e.message}")
            }
        }
        // Remote plans are returned but not written back to the cache here.
        plans.addAll(getPremiumPlans() ?: emptyList())
        return plans
    }

    suspend fun getPremiumPlans(): List<PremiumPlan>? {
        val response = api.getPremiumPlans()

        // Non-success results map to an empty list, so firstOrNull yields an empty list for them.
        // It yields null only when nothing is emitted or the flow throws.
        val flow = response
            .mapNotNull { if (it is Result.Success) it.body else emptyList() }
            // A failed request ends the flow without plans.
            .catch { }
        return flow.firstOrNull()
    }

    suspend fun flowToLinkSubscription(purchase: Purchase, plans: List<PremiumPlan>?): PremiumSubscription? {
        val body = PremiumSubscriptionLinkBody(purchase.purchaseToken)
        val response = api.premiumSubscriptionLink(body)
        // first() throws if the link flow completes without emitting.
        var subscription = LinkSubscriptionApiFlow(response).first()

        if (subscription != null && subscription.isPremiumMember()) {
            saveSubscription(subscription)
        } else {
            // Without a premium member from the API, the subscription is rebuilt from the purchase
            // and the known plans, with null plans treated as empty.
            subscription = PremiumUtils.toPremiumSubscription(purchase, plans.orEmpty())
            saveSubscription(subscription)
        }

        return subscription
    }

    fun saveSubscription(subscription: PremiumSubscription?) {
        // For a null subscription, false is written first and then removed with the JSON entry
        // below, leaving neither key stored.
        kvs.putObject(subscription?.isPremiumMember() == true, "premium_subscription_status")
        if (subscription != null) {
            kvs.putObject(ApiClient.GSON.toJson(subscription), "premium_subscription")
        } else {
            kvs.remove("premium_subscription")
            kvs.remove("premium_subscription_status")
        }
    }
}
