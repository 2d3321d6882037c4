/*
 * Serializable Gson model holding a discount's maximum amount and its required bottle count, both
 * nullable.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BottleDiscount(
    @SerializedName("max_amount")
    val maxAmount: Int? = null,
    @SerializedName("bottles_required")
    val bottlesRequired: Int? = null
) : Serializable
