package cache

import com.soltator.jsonModels.MerchantWithCheckoutPrices

/** The buying options loaded for one vintage: merchants with prices and online merchants. */
class VintageCacheEntry(
    val merchants: ArrayList<MerchantWithCheckoutPrices>,
    val onlineMerchants: ArrayList<MerchantWithCheckoutPrices>,
)
