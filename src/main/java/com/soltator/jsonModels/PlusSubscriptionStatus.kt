/*
 * Subscription status values as sent in JSON, each keeping its wire string in type.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

enum class PlusSubscriptionStatus(val type: String) {
    @SerializedName("active") ACTIVE("active"),
    @SerializedName("cancelled") CANCELLED("cancelled"),
    @SerializedName("pending_activation") PENDING_ACTIVATION("pending_activation"),
    @SerializedName("past_due") PAST_DUE("past_due"),
    /**
     * UNKNOWN has no SerializedName, so Gson matches it only by its constant name.
     */
    UNKNOWN("unknown")

}
