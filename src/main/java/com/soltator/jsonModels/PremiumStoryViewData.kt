/*
 * Gson-mapped content for one premium story screen: text, an animation URL and two call-to-action
 * labels.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

data class PremiumStoryViewData(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("auto_reverse") val autoReverseAnimation: Boolean = false,
    @SerializedName("description") val description: String,
    @SerializedName("lottie_url") val lottieURL: String,
    @SerializedName("prompt") val prompt: String,
    @SerializedName("primary_cta") val primaryCTA: String,
    @SerializedName("secondary_cta") val secondaryCTA: String,
    @SerializedName("premium_hub_url") val premiumHubURL: String? = null
)
