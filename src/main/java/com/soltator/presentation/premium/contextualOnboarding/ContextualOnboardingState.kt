/*
 * Models the contextual onboarding screen as one of three states: loading, error, or data carrying
 * the onboarding id, texts, a Lottie URL and an optional hub URL.
 */
package com.soltator.presentation.premium.contextualOnboarding

import app.useranalysis.OnboardingId

sealed class ContextualOnboardingState {
    data object Loading : ContextualOnboardingState()

    data object Error : ContextualOnboardingState()

    data class Data(
        val id: OnboardingId,
        val title: String,
        val primaryCTA: String,
        val secondaryCTA: String,
        val lottieURL: String,
        val premiumHubURL: String?,
    ) : ContextualOnboardingState()
}
