/*
 * Parses the stored plan JSON with Gson and sets subscriptionLiveData to the active flag paired
 * with the plan.
 */
package app.elbevik

import com.google.gson.GsonBuilder
import com.soltator.jsonModels.PlusSubscription

internal fun UpsellingViewModel.plusSubscriptionCoroutine() {
    // An absent preference or unparsable JSON gives a null plan, so the pair becomes (false,
    // null).
    val subscription: PlusSubscription? =
        try {
            GsonBuilder().create().fromJson(
                sharedPreferences.getString("soltator_plus_subscription_plan", null),
                PlusSubscription::class.java
            )
        } catch (e: Exception) {
            e.message
            null
        }

    subscriptionLiveData.value = Pair(
        first = subscription != null && subscription.isPlusSubscriberActive,
        second = subscription
    )
}
