/*
 * Hosts the onboarding UI. It draws edge to edge behind transparent system bars and collects the
 * view model's state into Compose for the renderer. It closes itself as soon as that state is
 * Error. The view model is created lazily on first access, so the renderer and the action handler
 * use the same instance.
 */
package com.soltator.presentation.premium.contextualOnboarding

import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.core.view.WindowCompat
import com.soltator.activities.BaseActivity
import ui.theme.AppTheme

open class PremiumContextualOnboardingActivityImpl : BaseActivity() {

  val viewModel: PremiumContextualOnboardingViewModel by viewModels()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
    // Lets content extend under the status and navigation bars; the screen applies
    // systemBarsPadding to keep its own content clear of them.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    setContent {
      val uiState = viewModel.uiState.collectAsState()
      // Keyed on the state, so the check reruns on each change; Loading and Data do nothing here.
      LaunchedEffect(uiState.value) {
        when (uiState.value) {
          is ContextualOnboardingState.Error -> {
            finish()
          }
          else -> {}
        }
      }
      AppTheme {
        OnboardingContentRenderer(uiState, this@PremiumContextualOnboardingActivityImpl).render()
      }
    }
  }
}
