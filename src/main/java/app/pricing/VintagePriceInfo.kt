package app.pricing

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability

/** What the buying options know about one vintage's price: the merchant offer and its market. */
class VintagePriceInfo {
    var availability: MerchantCheckoutPricesAndAvailability? = null
}
