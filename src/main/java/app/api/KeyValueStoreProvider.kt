/*
 * Exposes two accessors: keyValueStore2 returning a PremiumBillingManager, and sessionInfo.
 */
package app.api

import com.soltator.helpers.PremiumBillingManager

interface KeyValueStoreProvider {
    fun keyValueStore2(): PremiumBillingManager
    fun sessionInfo(): com.soltator.helpers.SessionInfo
}
