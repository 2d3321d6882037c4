/*
 * Keeps the Plus subscription state in a key-value store. Subscriptions come from the repository,
 * the first qualifying one is serialized with Gson under the plan key next to a subscriber status
 * flag, and me or subscriptionFromPreferences read that JSON back from the same key. Eligibility
 * combines a feature flag, the subscription's currency check against the cart and the cart's Plus
 * block. Because refreshInBackground ends in selectActiveSubscription, which always calls
 * saveSubscription, each refresh overwrites or clears what was stored before.
 */
package app.premium2

import android.content.SharedPreferences
import app.api.KeyValueStore
import app.data.repo.PlusSubscriptionRepository
import app.data.repo.PlusSubscriptionRepositoryImpl
import com.google.gson.GsonBuilder
import com.soltator.helpers.CartHelper
import com.soltator.helpers.DateUtils2
import com.soltator.helpers.Result
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.PlusSubscriptionPlan
import com.soltator.restmanager.vivinomodels.CartBackend
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PlusSubscriptionUseCase(plusApi: PlusSubscriptionRepositoryImpl, val keyValueStore: KeyValueStore) {
    val plusApi: PlusSubscriptionRepository = plusApi

    companion object {
        /**
         * Parse errors are swallowed, so a missing key or malformed JSON both yield null rather
         * than an exception.
         */
        fun me(keyValueStore: KeyValueStore): PlusSubscription? {
            var subscription: PlusSubscription? = null // Initialize default state
            try {
                val json = keyValueStore.getRawString("soltator_plus_subscription_plan")
                val gson = GsonBuilder().create()
                subscription = gson.fromJson(json, PlusSubscription::class.java)
            } catch (e: Exception) {
                e.message
            }
            return subscription
        }

        /**
         * Same parsing as me, but reads the plan key straight from SharedPreferences; a missing
         * key passes null to Gson, which returns null.
         */
        @JvmStatic
        fun subscriptionFromPreferences(sharedPreferences: SharedPreferences): PlusSubscription? {
            var subscription: PlusSubscription? = null
            try {
                subscription = GsonBuilder().create().fromJson(
                    sharedPreferences.getString("soltator_plus_subscription_plan", null),
                    PlusSubscription::class.java
                )
            } catch (e: Exception) {
                e.message
            }
            return subscription
        }

        /**
         * Any false flag or null input short-circuits to false before the cart is inspected;
         * otherwise both the currency check and the block check must pass.
         */
        @JvmStatic
        fun isEligible(isPlusEnabled: Boolean, selectedValues: PlusSubscription?, cart: CartBackend?): Boolean {
            if (!isPlusEnabled || cart == null|| selectedValues == null) return false

            val isPlusAvailable = selectedValues.currencyCheck(cart) && !CartHelper.isPlusBlocked(cart)

            return isPlusAvailable
        }

        /**
         * Runs in a new scope on the given dispatcher and takes only the first emission. A
         * non-Success result becomes a null list, which selectActiveSubscription turns into saving
         * null, so the stored subscription is cleared.
         */
        @JvmStatic
        fun PlusSubscriptionUseCase.refreshInBackground(coroutineDispatcher: CoroutineDispatcher) {
            CoroutineScope(coroutineDispatcher).launch {
                selectActiveSubscription(
                    this@refreshInBackground,
                    (plusApi.getPlusSubscriptions().first() as? Result.Success)?.body
                )
            }
        }

        // Keeps the first subscription that is active or still valid and stores it
        @JvmStatic
        fun selectActiveSubscription(
            plusApi: PlusSubscriptionUseCase?,
            subscriptions: List<PlusSubscription>?
        ): PlusSubscription? {
            // A null input list keeps activeSubs null, and an empty or non-qualifying list leaves
            // it empty; both end with null saved and returned. A subscription qualifies when its
            // status name equals ACTIVE ignoring case or DateUtils2.isBeforeNow returns true for
            // its validUntil.
            var subscription: PlusSubscription? = null
            val activeSubs =
                if (subscriptions != null) ArrayList<PlusSubscription?>() else null
            if (subscriptions != null) {
                for (i in subscriptions) {
                    if (i.status?.name.equals("ACTIVE", ignoreCase = true) || ((i.validUntil?.let {
                            DateUtils2.isBeforeNow(
                                it
                            )
                        } ?: false))
                    ) activeSubs!!.add(i)
                }

            }
            if (activeSubs != null) subscription = activeSubs.getOrNull(0)
            plusApi!!.saveSubscription(subscription)
            return subscription
        }
    }

    /**
     * Failure results map to null and a thrown error is replaced by a null emission, so only the
     * first emission is used and an empty or failed plan list returns null.
     */
    suspend fun fetchPlan(shopId: String?): PlusSubscriptionPlan? {
        val plans: List<PlusSubscriptionPlan>? = plusApi.getPlusSubscriptionPlans(shopId)
            .map { (it as? Result.Success)?.body }
            .catch { emit(null) }
            .first()
        return plans?.getOrNull(0)
    }

    /**
     * The status flag is written first; for null it is then removed together with the plan, so a
     * cleared subscription leaves neither key behind.
     */
    fun saveSubscription(subscription: PlusSubscription?) {
        keyValueStore.putObject(subscription != null, "soltator_plus_subscriber_status")
        if (subscription != null) {
            val json = GsonBuilder().create().toJson(subscription)
            keyValueStore.putObject(json, "soltator_plus_subscription_plan")
        } else {
            keyValueStore.remove("soltator_plus_subscriber_status")
            keyValueStore.remove("soltator_plus_subscription_plan")
        }
    }
}
