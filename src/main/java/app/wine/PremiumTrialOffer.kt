package app.wine

/**
 * Only offerId, currencyCode and billingPeriod may be null; every other field is required at
 * construction.
 */
data class PremiumTrialOffer(val basePlanId:String,
                             val offerId:String?,
                             val tokenId:String,
                             val trialPeriod:Int,
                             val currencyCode:String?,
                             val billingPeriod:String?,
                             val totalPrice:Double,
                             val monthlyPrice:Double,
                             val limitedTime:Long) {
    /** The plan that the offer belongs to, as the cart names it. */
    val sku: String get() = basePlanId
}
