/*
 * Loads the stories for one story id through the view model's repository and writes the outcome
 * into the view model's state flow. On success it checks whether a trial has started and whether a
 * trial offer exists. Only when both hold does it store the offer as selectedOffer and set
 * isAnnualTrialOffer. Three failure kinds map to StoriesState.Failure, and any other result leaves
 * the state unchanged.
 */
package com.soltator.presentation.premium.story

import app.premium.data.PremiumStoriesRepository
import com.soltator.helpers.Result

suspend fun fetchStories(viewModel: PremiumStoriesViewModel, storyId: String) {
    // The cast throws ClassCastException when apiService.service is not a
    // PremiumStoriesRepository.
    val premiumStories = (viewModel.apiService.service as PremiumStoriesRepository).getPremiumStories(storyId)
    if (premiumStories is Result.Success) {
        val userInTrial = viewModel.premiumStatus.isTrialStarted()
        val state = viewModel.mutableState
        if (userInTrial) {
            val trialOffer = viewModel.premiumStatus.getSisuTrialOffer()
            if (trialOffer != null) {
                // selectedOffer is assigned before the state emits, so it is already in place when
                // collectors react to the new state.
                viewModel.selectedOffer = trialOffer
                // copy keeps isLoadingAnimationFinished and isUserPremium from the current state.
                state.value = viewModel.state.value.copy(
                    storiesState = StoriesState.Success(
                        stories = premiumStories.body,
                        trialOffer = trialOffer
                    ),
                    isAnnualTrialOffer = true
                )
            } else {
                // isAnnualTrialOffer is left untouched here, so it keeps whatever value the state
                // already held.
                state.value = viewModel.state.value.copy(
                    storiesState = StoriesState.Success(
                        stories = premiumStories.body,
                        trialOffer = null
                    )
                )
            }
        } else {
            state.value = viewModel.state.value.copy(
                storiesState = StoriesState.Success(
                    stories = premiumStories.body,
                    trialOffer = null
                )
            )
        }
    } else if (premiumStories is Result.Failure || premiumStories is Result.ServerError || premiumStories is Result.Empty) {
        // Any other Result type leaves the state as it was, which is Loading on a first fetch.
        viewModel.mutableState.value = viewModel.state.value.copy(
            storiesState = StoriesState.Failure
        )
    }
}
