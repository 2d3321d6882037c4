/*
 * Subscription statuses read from lowercase strings. UNKNOWN has no @SerializedName, so the string
 * "unknown" doesn't map to it.
 */
package com.soltator.models

import com.google.gson.annotations.SerializedName

enum class PremiumSubscriptionStatus(val type: String) {
    @SerializedName("active") ACTIVE("active"),
    @SerializedName("cancelled") CANCELLED("cancelled"),
    @SerializedName("pending") PENDING("pending"),
    @SerializedName("revoked") REVOKED("revoked"),
    UNKNOWN(type = "unknown")
}
