/*
 * Screen state that is replaced through copy on each update, and it starts with stories loading.
 */
package com.soltator.presentation.premium.story

data class PremiumStoriesViewModelState(
    val storiesState: StoriesState = StoriesState.Loading,
    val isLoadingAnimationFinished: Boolean = false,
    val isUserPremium: Boolean = false,
    val isAnnualTrialOffer: Boolean = false
)
