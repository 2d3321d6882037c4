/*
 * Describes one store plan and derives price comparisons from its micro-unit amount: an annual
 * plan's monthly equivalent, and its percentage discount against a monthly plan's price times
 * twelve.
 */
package com.soltator.models

import kotlin.math.abs
import kotlin.math.roundToInt

data class PremiumPlanDetail(
    val duration: PremiumPlanDuration,
    val offerIdToken: String, // offer id
    val basePlanId: String, // plan id
    val formattedPrice: String?,
    val priceCurrencyCode: String?,
    val billingPeriod: String?,
    val priceAmountMicros: Long? = 0,
    val offeredTags: List<String>?,
    val offerDetails: OfferDetail? = null
) {
    fun calculateAnnulDiscount(monthlyPlan: PremiumPlanDetail?): Int {
        priceAmountMicros?.let { priceAmountMicros ->
            if (priceAmountMicros > 0) {
                val exactAnnulOfferPrice = monthlyPlan?.exactAnnulOfferPrice() ?: 0.0
                if (exactAnnulOfferPrice == 0.0) return 0
                // If this annual plan comes to 50.0 and the monthly plan to 5.0, then 5.0 × 12 =
                // 60.0 and |50 − 60| / 60 × 100 rounds to 17. The result is 0 when either price is
                // missing or zero.
                return abs((microsToAmount(priceAmountMicros) - exactAnnulOfferPrice) / exactAnnulOfferPrice * 100).roundToInt()
            }
        }
        return 0
    }

    fun monthlyEquivalentPrice() = when (duration) {
        PremiumPlanDuration.ANNUAL -> priceAmountMicros?.let { microsToAmount(it)/12 } ?: 0.0
        else -> 0.0
    }

    private fun exactAnnulOfferPrice() = when (duration) {
        PremiumPlanDuration.MONTHLY -> priceAmountMicros?.let { microsToAmount(it) * 12 } ?: 0.0
        else -> 0.0
    }

    /**
     * True only when the offer's formatted price text reads "Free", ignoring case.
     */
    fun doesOfferHasFreeTrial() = offerDetails?.formattedPrice?.equals("Free", ignoreCase = true) == true
}
