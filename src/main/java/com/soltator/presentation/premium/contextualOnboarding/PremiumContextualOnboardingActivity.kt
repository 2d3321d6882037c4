/*
 * Hilt entry point for the contextual onboarding screen, plus the factory that builds the intent
 * used to launch it.
 */
package com.soltator.presentation.premium.contextualOnboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import onboarding.PremiumOnboardingData

@AndroidEntryPoint
class PremiumContextualOnboardingActivity : Hilt_PremiumContextualOnboardingActivity() {
  object ContextualOnboardingIntents {
    fun createIntent(
      context: Context,
      data: PremiumOnboardingData?,
      source: String?,
      intentData: Uri?,
      from: String?,
    ): Intent {
      // The data and source keys match the ones the view model reads from its SavedStateHandle,
      // where a null data leads to the Error state. intentData becomes the intent's URI, which the
      // handler forwards to sign-up.
      return Intent(context, PremiumContextualOnboardingActivity::class.java).apply {
        this.data = intentData
        putExtras(
          bundleOf(
            "PremiumContextualOnboardingActivityDataKey" to data,
            "arg_source" to source,
            "from" to from
          )
        )
      }
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
