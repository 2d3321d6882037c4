/*
 * An onboarding question with nullable metadata and a mutable answer list that starts empty; it is
 * Serializable together with its Answer items.
 */
package app.wine

import java.io.Serializable

data class OnboardingQuestion(
    val id: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val multipleAnswers: Boolean? = null,
    val type: String?=null,
    val answers: MutableList<Answer?> = mutableListOf()
) : Serializable
