package app.subscription

import app.api.KeyValueStore
import com.soltator.helpers.PremiumBillingManager

/**
 * Context for premium-related operations containing all dependencies
 */
class PremiumContext(
    val billingHelper: PremiumBillingManager,
    val keyValueStore: KeyValueStore
)
