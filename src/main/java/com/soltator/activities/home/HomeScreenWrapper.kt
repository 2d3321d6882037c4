/*
 * Fills the screen with a Material 3 Surface painted in the theme's primary background from
 * LocalColors. Inside it, the home top-bar content is built from the same fragment and both
 * states, so this class adds only the full-size background.
 */
package com.soltator.activities.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import app.home.HomeUiState

import com.soltator.helpers.BadgesCount

import ui.theme.AppColors.Companion.LocalColors

class HomeScreenWrapper(
    val homeFragment: HomeFragment,
    val screenState: State<HomeUiState>,
    val themeState: State<BadgesCount>,
) {
    @Composable
    fun Content() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = LocalColors.current.background.primary,
        ) {
            // The inner object holds only these three references, so rebuilding it on each
            // recomposition carries no state over.
            HomeScreenComposable(
                homeFragment = homeFragment,
                screenState = screenState,
                themeState = themeState,
            ).Content()
        }
    }
}
