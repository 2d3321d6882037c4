/*
 * Serializable Gson model of an onboarding question; all parameters have defaults, so Kotlin emits
 * a no-arg constructor and a missing answers key leaves an empty list.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class OnboardingQuestion(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("multiple_answers") val multipleAnswers: Boolean? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("answers") val answers: List<Answer> = ArrayList()
) : Serializable
