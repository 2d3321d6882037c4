/*
 * Decides whether the user has an active wine club subscription and mirrors the result into the
 * key-value store. A failed or empty item list clears all three stored keys and returns false.
 */
package app.subscription

import app.wine.SubscriptionStatus2
import app.wine.WineClubItem2
import app.wine.WineClubSubscription2
import com.soltator.helpers.Result

class IsSubscribedFunction(private val useCase: WineClubPreferences) {
    operator fun invoke(resource: Result<List<WineClubItem2>>, offers: List<WineClubSubscription2>?): Boolean {
            val store = useCase.kvs

            val items = if (resource is Result.Success) resource.body else null
            if (items.isNullOrEmpty()) {
                store.remove("AVAILABLE_WINE_CLUB_ID")
                store.remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT")
                store.remove("WINE_CLUB_SUBSCRIBED")
                return false
            }

            val first = items[0]
            store.putObject(first.id, "AVAILABLE_WINE_CLUB_ID")

            // The bottle count comes from the second option and defaults to 6 when there are fewer
            // than two options.
            val bottleCount = first.options?.getOrNull(1)?.bottleCount ?: 6
            store.putObject(bottleCount, "AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT")

            // Null offers count as not subscribed.
            val isSubscribed = offers?.any { it.status == SubscriptionStatus2.ACTIVE } ?: false
            store.putObject(isSubscribed, "WINE_CLUB_SUBSCRIBED")

            return isSubscribed
    }
}
