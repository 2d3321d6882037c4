/*
 * Adapts SessionInfo to the app's key-value store and UserHelper, answering each query from stored
 * preferences or the current user.
 */
package app.repository

import app.api.KeyValueStore
import app.defaults.UserHelper
import app.premium.data.SubscriptionDetails

class SessionInfoProvider(keyValueStore: KeyValueStore) : com.soltator.helpers.SessionInfo {

    private val keyValueStore = keyValueStore
    override fun getName(): String? {
        return keyValueStore.getRawString("pref_key_logo")
    }

    override fun getScore(): Boolean? {
        return UserHelper.hasMarketFeatures()
    }

    override fun getRank(): Int? {
        // A missing user or missing statistics yields 0 rather than null.
        return UserHelper.loadCurrentUser()?.userStatistics?.followings_count ?: 0
    }

    override fun getTimestamp(): Long = UserHelper.getUserId(keyValueStore)

    override fun isActive(): Boolean = UserHelper.hasPersonalEmail()
}
