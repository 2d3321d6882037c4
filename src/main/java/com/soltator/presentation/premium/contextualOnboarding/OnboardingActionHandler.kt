/*
 * Turns each tap on the onboarding screen into an analytics event and then a navigation step. The
 * handler is built from the activity and the Data state the screen was drawn with. invoke gets the
 * tracker and the prompt label from the activity's view model and logs the action. It then returns
 * a result to the caller, opens a URL, launches the sign-up activity, or closes. Every path
 * finishes the activity except the hub button when no hub URL is set.
 */
package com.soltator.presentation.premium.contextualOnboarding

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.useranalysis.OnboardingId

class OnboardingActionHandler(
  private val activity: PremiumContextualOnboardingActivityImpl,
  private val data: ContextualOnboardingState.Data
) : (OnboardingViewEvent) -> Unit {
  override fun invoke(viewEvent: OnboardingViewEvent) {
    val viewModel = activity.viewModel
    val promptLabel = viewModel.toLabel(data.id)
    val actionLabel =
      when (viewEvent) {
        OnboardingViewEvent.PrimaryCtaClickEvent -> "Check it out"
        OnboardingViewEvent.SecondaryCtaClickEvent -> "All perks"
        OnboardingViewEvent.CloseClickEvent -> "Close"
      }

    // Logged before any navigation for all three events. For example, the main button on the hub
    // page sends Prompt "Premium hub" and Action "Check it out".
    viewModel.tracker.trackEvent(
      analyticsEvent = AnalyticsEvent.PREMIUM_CONTEXTUAL_ONBOARDING_PAGE_ACTION,
      "Prompt",
      promptLabel,
      "Action",
      actionLabel,
    )

    when (viewEvent) {
      OnboardingViewEvent.PrimaryCtaClickEvent -> {
        when (data.id) {
          OnboardingId.QUICK_COMPARE_SCANNER,
          OnboardingId.EXACT_MATCH_FOR_YOU,
          OnboardingId.DRINKING_WINDOWS,
          OnboardingId.PERFECT_PAIRINGS,
          OnboardingId.WINE_ADVENTURE,
          OnboardingId.WINE_LIST_SCANNER -> {
            val resultIntent =
              Intent().apply {
                // The explicit receiver is needed because inside apply a bare data resolves to the
                // Intent's own data property, not to this handler's field.
                putExtra("premium_contextual_onboarding_result_key", this@OnboardingActionHandler.data.id)
              }
            activity.setResult(RESULT_OK, resultIntent)
            activity.finish()
          }
          OnboardingId.PREMIUM_HUB -> {
            // With no hub URL nothing happens here: no view is opened and the activity stays open.
            data.premiumHubURL?.let { url ->
              try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
              } catch (e: Exception) {
                Log.e("PremiumContextualOnboardingActivity", "Exception", e)
              }
              activity.finish()
            }
          }
        }
      }
      OnboardingViewEvent.SecondaryCtaClickEvent -> {
        val upsellIntent =
          Intent().apply {
            setClassName(activity, "com.soltator.checkout.activities.PremiumSignUpActivity")
            // Here data is the Intent's property, so the URI this activity was launched with is
            // passed on to the sign-up screen.
            data = activity.intent.data
            putExtra("arg_source", "premium_contextual_onboarding")
          }
        activity.startActivity(upsellIntent)
        activity.finish()
      }
      OnboardingViewEvent.CloseClickEvent -> {
        activity.finish()
      }
    }
  }
}
