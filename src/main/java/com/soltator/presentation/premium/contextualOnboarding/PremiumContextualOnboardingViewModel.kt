/*
 * Builds the screen's state once, when the view model is created. It reads the onboarding data and
 * source from the SavedStateHandle, logs a page-show event, and exposes either Data or Error
 * through a read-only StateFlow. It also holds the tracker and the id-to-label mapping that the
 * action handler reuses, so show and action events carry the same prompt label.
 */
package com.soltator.presentation.premium.contextualOnboarding

import app.analytics.AnalyticsTracker.AnalyticsEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import onboarding.PremiumOnboardingData
import app.useranalysis.OnboardingId
import app.api.AnalyticsTracker

@HiltViewModel
class PremiumContextualOnboardingViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  val tracker: AnalyticsTracker
) : ViewModel() {
  /**
   * init replaces Loading during construction, so collectors see Data or Error from their first
   * value.
   */
  private val _uiState = MutableStateFlow<ContextualOnboardingState>(ContextualOnboardingState.Loading)
  val uiState = _uiState.asStateFlow()
  init {
    val data =
      savedStateHandle.get<PremiumOnboardingData>("PremiumContextualOnboardingActivityDataKey")
    // Source may be null; it is passed to the tracker unchanged.
    val source = savedStateHandle.get<String>("arg_source")
    _uiState.value =
      if (data == null) {
        ContextualOnboardingState.Error
      } else {
        val promptLabel = toLabel(data.id)
        // Logged in init, so it fires once per view model; a configuration change that keeps the
        // view model does not log it again.
        tracker.trackEvent(
          analyticsEvent = AnalyticsEvent.PREMIUM_CONTEXTUAL_ONBOARDING_PAGE_SHOW,
          "Prompt",
          promptLabel,
          "Source",
          source,
        )
        // The six fields are passed by position, so their order must match Data's constructor.
        ContextualOnboardingState.Data(
          data.id,
          data.title,
          data.primaryCTA,
          data.secondaryCTA,
          data.lottieURL,
          data.premiumHubURL,
        )
      }
  }

  /**
   * These labels are sent as analytics values. The when is exhaustive, so each new OnboardingId
   * value needs a label here.
   */
  fun toLabel(id: OnboardingId): String {
    return when (id) {
      OnboardingId.DRINKING_WINDOWS -> "Insights"
      OnboardingId.QUICK_COMPARE_SCANNER -> "Quick scanner"
      OnboardingId.EXACT_MATCH_FOR_YOU -> "M4Y"
      OnboardingId.WINE_ADVENTURE -> "Wine Adventure"
      OnboardingId.PERFECT_PAIRINGS -> "Food pairing"
      OnboardingId.PREMIUM_HUB -> "Premium hub"
      OnboardingId.WINE_LIST_SCANNER -> "Wine List Scanner"
    }
  }
}
