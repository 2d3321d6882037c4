/*
 * Request body for a Plus purchase order; Gson maps each property to the snake_case key in its
 * annotation.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Both addresses default to empty maps, while the other two arguments have no default.
 */
data class SoltatorPlusPurchaseOrderBody(@SerializedName("billing_address") var billingAddress:Map<String,String> = mutableMapOf(),
                                       @SerializedName("shipping_address") var shippingAddress:Map<String,String> = mutableMapOf(),
                                       @SerializedName("payment_method_id")val paymentMethodId: String?,
                                       @SerializedName("seen_total") var seenTotal:BigDecimal?)
    : Serializable
