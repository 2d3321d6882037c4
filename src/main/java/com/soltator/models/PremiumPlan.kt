/*
 * A serializable plan record; Gson maps each snake_case JSON key to its field, every field may be
 * null, and only externalId can be reassigned.
 */
package com.soltator.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PremiumPlan(
        @SerializedName("plan_id") val planId: Long?,
        @SerializedName("external_id") var externalId: String?,
        @SerializedName("external_subscription_id") val externalSubscriptionId: String?,
        @SerializedName("external_plan_id") val externalPlanId: String?,
        @SerializedName("introductory_offer_id") val introductoryOfferId: String? = null
): Serializable
