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
        prices?.vintages?.forEach { vintage ->
            val entry = MerchantCheckoutPricesAndAvailability()
            entry.id = vintage.id
            entry.vintage = vintage
            entry.market = prices.market
            vintagesById[vintage.id] = entry
        }
    }
}
