package com.soltator.presentation.premium.contextualOnboarding

/**
 * The three taps the screen can report; because the class is sealed, the handler's when over them
 * needs no else branch, and each toString returns a fixed name.
 */
sealed class OnboardingViewEvent {
  data object PrimaryCtaClickEvent : OnboardingViewEvent() {
    override fun toString(): String = "PrimaryCTAClicked"
  }

  data object SecondaryCtaClickEvent : OnboardingViewEvent() {
    override fun toString(): String = "SecondaryCTAClicked"
  }

  data object CloseClickEvent : OnboardingViewEvent() {
    override fun toString(): String = "CloseClicked"
  }
}
