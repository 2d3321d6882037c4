/*
 * Maps Play Billing subscription offers into the app's plan models. The plan's duration and main
 * price come from the highest-priced pricing phase. An offer's trial fields come from the
 * lowest-priced phase. Both phases are chosen by price amount, not by their position in the list.
 * A separate helper picks out the offers that match a given base plan id and offer id pair.
 */
package app.extensions

import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.PricingPhases
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.soltator.models.OfferDetail
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.microsToAmount

internal fun SubscriptionOfferDetails.toPremiumPlanDuration(): PremiumPlanDuration {
    // Takes the billing period of the highest-priced phase and compares it with each enum's type.
    // A missing phase or an unmatched period gives UNKNOWN. For example, with phases at 0 and
    // 4,990,000 micros, the second phase's period decides the result.
    return when (findLastPricingPhase(this.pricingPhases)?.billingPeriod) {
        PremiumPlanDuration.MONTHLY.type -> PremiumPlanDuration.MONTHLY
        PremiumPlanDuration.ANNUAL.type -> PremiumPlanDuration.ANNUAL
        PremiumPlanDuration.DAY.type -> PremiumPlanDuration.DAY
        PremiumPlanDuration.WEEK.type -> PremiumPlanDuration.WEEK
        PremiumPlanDuration.FREE.type -> PremiumPlanDuration.FREE
        else -> PremiumPlanDuration.UNKNOWN
    }
}

internal fun SubscriptionOfferDetails.toPremiumPlanDetail(): PremiumPlanDetail {
    val lastPricingPhase = findLastPricingPhase(this.pricingPhases)
    // With only one phase, this is the same phase as the highest-priced one, so the offer's fields
    // repeat the main price.
    val firstPricingPhase = findFirstPricingPhase(pricingPhases.pricingPhaseList)

    // offerDetails is built only when offerId is non-null. Its price falls back to 0.0 when the
    // phase list is empty.
    return PremiumPlanDetail(
        duration = toPremiumPlanDuration(),
        offerIdToken = offerToken,
        basePlanId = basePlanId,
        priceCurrencyCode = lastPricingPhase?.priceCurrencyCode,
        formattedPrice = lastPricingPhase?.formattedPrice,
        billingPeriod = lastPricingPhase?.billingPeriod,
        priceAmountMicros = lastPricingPhase?.priceAmountMicros,
        offeredTags = offerTags,
        offerDetails = offerId?.let { offerId ->
            OfferDetail(
                offerId = offerId,
                trialPeriod = firstPricingPhase?.billingPeriod,
                priceCurrencyCode = firstPricingPhase?.priceCurrencyCode,
                price = firstPricingPhase?.let { microsToAmount(it.priceAmountMicros) }
                    ?: 0.0,
                formattedPrice = firstPricingPhase?.formattedPrice,
                pricingPhases = pricingPhases.pricingPhaseList,
            )
        }
    )
}

/**
 * Returns the pricing phase with the highest price amount, or null if there is none.
 */
internal fun findLastPricingPhase(pricingPhases: PricingPhases): PricingPhase? {
    // The strict > keeps the earliest phase when prices are equal. An empty list leaves the result
    // null.
    var lastPricingPhase: PricingPhase? = null
    var maxPrice = Long.MIN_VALUE
    pricingPhases.pricingPhaseList.forEach { pricingPhase ->
        val price = pricingPhase.priceAmountMicros
        if (price > maxPrice) {
            maxPrice = price
            lastPricingPhase = pricingPhase
        }
    }

    return lastPricingPhase
}

/**
 * Returns the pricing phase with the lowest price amount, or null if there is none.
 */
internal fun findFirstPricingPhase(pricingPhaseList: List<PricingPhase>): PricingPhase? {
    var firstPricingPhase: PricingPhase? = null
    // Same search as above with a strict <, so ties keep the earliest phase and an empty list
    // returns null.
    var minPrice = Long.MAX_VALUE
    pricingPhaseList.forEach { pricingPhase ->
        val price = pricingPhase.priceAmountMicros
        if (price < minPrice) {
            minPrice = price
            firstPricingPhase = pricingPhase
        }
    }

    return firstPricingPhase
}

/**
 * Builds a new list of the offers whose offerId and basePlanId both equal the arguments, keeping
 * input order. Strings are compared by value, and a null argument matches only null fields.
 */
internal fun filterOffersByIds(
    basePlanId: String?,
    offerId: String?,
    list: ArrayList<SubscriptionOfferDetails>,
): ArrayList<SubscriptionOfferDetails> {
    val subscriptionOfferDetailsList = arrayListOf<SubscriptionOfferDetails>()
    list.forEach { subscriptionOfferDetails ->
        if (subscriptionOfferDetails.offerId == offerId &&
            subscriptionOfferDetails.basePlanId == basePlanId

        ) {
            subscriptionOfferDetailsList.add(subscriptionOfferDetails)
        }
    }
    return subscriptionOfferDetailsList
}
