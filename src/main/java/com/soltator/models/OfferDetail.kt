/*
 * Holds one billing offer's price data and turns the first pricing phase's ISO-8601 billing period
 * into an approximate day count. A year counts as 365 days and a month as 30. A missing phase, a
 * null period or a parse failure yields 0.
 */
package com.soltator.models

import com.android.billingclient.api.ProductDetails
import java.io.Serializable
import java.time.Period

data class OfferDetail (
    val offerId: String,
    val trialPeriod: String?,
    val formattedPrice: String?,
    val price: Double,
    val priceCurrencyCode: String?,
    val pricingPhases: List<ProductDetails.PricingPhase>? = null
) : Serializable {
    private var numberOfDaysDefault = 0
    private val numberOfDaysInYear = 365
    private val numberOfDaysInMonth = 30

    private fun convertBillingPeriodToDays(billingPeriod: String?): Int {
        return runCatching {
            val duration = Period.parse(billingPeriod)
            when {
                // Only the largest nonzero unit counts: P1Y2M gives 365 and P2M gives 60, while
                // P1W gives 7 because Period stores weeks as days.
                duration.years > numberOfDaysDefault -> duration.years * numberOfDaysInYear
                duration.months > numberOfDaysDefault -> duration.months * numberOfDaysInMonth
                duration.days > numberOfDaysDefault -> duration.days
                else -> numberOfDaysDefault
            }
        }.getOrDefault(numberOfDaysDefault)
    }

    fun trialPeriodInDays(): Int {
        return runCatching {
            pricingPhases?.firstOrNull()?.let {
                convertBillingPeriodToDays(it.billingPeriod)
            } ?: numberOfDaysDefault
        }.getOrDefault(numberOfDaysDefault)
    }
}
