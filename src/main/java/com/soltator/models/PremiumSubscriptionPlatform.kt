/*
 * Sources a subscription can come from, read from lowercase JSON strings.
 */
package com.soltator.models

import com.google.gson.annotations.SerializedName

enum class PremiumSubscriptionPlatform {
    @SerializedName("android") ANDROID,
    @SerializedName("iphone") IPHONE,
    @SerializedName("internal") INTERNAL,
    @SerializedName("coupon") COUPON
}
