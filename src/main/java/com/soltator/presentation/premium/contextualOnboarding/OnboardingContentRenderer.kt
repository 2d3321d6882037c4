/*
 * Draws the onboarding screen only while the state is Data, pairing it with an action handler
 * bound to that same data; Loading and Error draw nothing.
 */
package com.soltator.presentation.premium.contextualOnboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class OnboardingContentRenderer(
  private val state: State<ContextualOnboardingState>,
  private val activity: PremiumContextualOnboardingActivityImpl
) {
  @Composable
  fun render() {
    if (state.value is ContextualOnboardingState.Data) {
      val data = state.value as ContextualOnboardingState.Data
      OnboardingScreen(uiState = data, onEvent = OnboardingActionHandler(activity, data))
    }
  }
}
