package app.events

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability

/**
 * Posted when the prices of a wine's vintages were loaded. [vintagesById] maps each vintage id to
 * its entry; it is empty when the request failed.
 */
class VintageAvailabilityIndex(@JvmField val wineId: Long, prices: WineIndexCheckoutPricesAndAvailability?) {
    @JvmField
    val vintagesById = HashMap<Long, MerchantCheckoutPricesAndAvailability>()

    init {
        // Each vintage entry of the wine's index gets the wine-level market.
        prices?.vintages?.forEach { entry ->
            entry.market = prices.market
            vintagesById[entry.id] = entry
        }
    }
}
