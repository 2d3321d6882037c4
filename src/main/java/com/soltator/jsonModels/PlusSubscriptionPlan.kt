/*
 * Gson-mapped subscription plan offer with its amounts as BigDecimal and its currency as a
 * java.util.Currency, Serializable so it can be passed whole. Only planId is required, and
 * currencyCheck compares the plan's currency against a cart backend's.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName
import com.soltator.restmanager.vivinomodels.CartBackend
import java.io.Serializable
import java.math.BigDecimal
import java.util.Currency

data class PlusSubscriptionPlan(
    @SerializedName("article_slug") var articleSlug: String? = null,
    @SerializedName("billing_period") var billingPeriod: String? = null,
    @SerializedName("country_code") var countryCode: String? = null,
    @SerializedName("currency_code") var currencyCode: Currency? = null,
    @SerializedName("discount_amount") var discountAmount: BigDecimal? = null,
    @SerializedName("discounted_periods") var discountedPeriods: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("plan_id") val planId: Long,
    @SerializedName("subtotal_amount") var subtotalAmount: BigDecimal? = null,
    @SerializedName("tax_amount") var taxAmount: BigDecimal? = null,
    @SerializedName("total_amount") var totalAmount: BigDecimal? = null,
    @SerializedName("configuration") val configuration: Configuration? = null
) : Serializable {
    fun currencyCheck(backend: CartBackend?): Boolean {
        // Compares the ISO codes ignoring case, so a plan in EUR against a backend in EUR gives
        // true. A null plan currency, backend or backend currency gives false.
        return currencyCode?.currencyCode?.equals(
            backend?.currency?.currencyCode,
            ignoreCase = true
        ) ?: false
    }
}
