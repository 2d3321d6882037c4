/*
 * Lays out one onboarding page. A looping Lottie animation, loaded from the state's URL, fills the
 * space above the onboarding component. That component shows the title and both buttons and
 * forwards their taps to onEvent. The page sits on the theme's primary colour at 80% alpha and is
 * padded clear of the system bars.
 */
package com.soltator.presentation.premium.contextualOnboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import components.ShowContextualOnboarding
import ui.theme.AppColors

@Composable
fun OnboardingScreen(
  modifier: Modifier = Modifier,
  uiState: ContextualOnboardingState.Data,
  onEvent: (OnboardingViewEvent) -> Unit = {},
  ) {
  // The composition is null until the download finishes, so the animation area stays empty at
  // first and fills in on a later recomposition.
  val composition by rememberLottieComposition(LottieCompositionSpec.Url(uiState.lottieURL))

  Column(
    modifier =
      modifier
        .fillMaxSize()
        .background(AppColors.current.base.primaryA.copy(alpha = 0.8f))
        .systemBarsPadding(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // weight(1f) gives this box the height left over after the onboarding component below it is
    // measured.
    BoxWithConstraints(
      modifier = Modifier.fillMaxWidth().weight(1f).wrapContentHeight(),
      contentAlignment = Alignment.Center,
    ) {
      // Spacing around the animation scales with the available size, capped at 75dp
      val spacerHeight = (maxHeight / 12).coerceAtMost(75.dp)
      Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(spacerHeight))
        LottieAnimation(
          composition = composition,
          modifier = Modifier.fillMaxWidth().wrapContentHeight(),
          iterations = LottieConstants.IterateForever,
        )
        Spacer(modifier = Modifier.height(spacerHeight))
      }
    }
    ShowContextualOnboarding(
      title = uiState.title,
      primaryCTA = uiState.primaryCTA,
      secondaryCTA = uiState.secondaryCTA,
      onEvent = onEvent,
    )
  }
}
