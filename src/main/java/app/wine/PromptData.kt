/*
 * Holds the texts, call-to-action labels, animation URL, optional hub URL and OnboardingId type
 * for one prompt.
 */
package app.wine

import app.useranalysis.OnboardingId

data class PromptData(
    val title: String,
    val description: String,
    val prompt: String,
    val primaryCta: String,
    val secondaryCta: String,
    val lottieUrl: String,
    val premiumHubUrl: String?,
    val promptType: OnboardingId
)
