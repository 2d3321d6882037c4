/*
 * Average price as a whole number with its currency, and the count, defaulting to zero.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("average_price") val averagePrice: Int? = null,
    @SerializedName("count") val count: Int = 0,
    @SerializedName("average_price_currency") val averagePriceCurrency: AveragePriceCurrency? = null
)
