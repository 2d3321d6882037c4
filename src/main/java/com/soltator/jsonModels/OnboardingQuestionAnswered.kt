/*
 * Serializable Gson record of when onboarding was last answered, kept as a raw string.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OnboardingQuestionAnswered(
    @SerializedName("last_answered_at") val lastAnswered: String? = null
) : Serializable
