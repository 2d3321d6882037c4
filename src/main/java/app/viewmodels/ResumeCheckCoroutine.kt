/*
 * Re-checks the home view model's premium status and forces a home data refresh when it no longer
 * matches.
 */
package app.viewmodels

import app.home.UserType

class ResumeCheckCoroutine(private val viewModel: HomeViewModel) {

    public suspend fun invoke() {
        // A mismatch with the repository sets the flag to true, refreshes and returns before
        // billing is consulted.
        if (viewModel.isPremiumUser != viewModel.userRepository.isActive()) {
            viewModel.isPremiumUser = true
            viewModel.refreshHomeData(true)
            return
        }

        viewModel.userRepository.getTimestamp()

        val isPremiumNow = viewModel.billing.isPremium()

        // Check if the premium status has changed
        val currentState = viewModel.state.value
        // A refresh follows only when the shown user type disagrees with billing; a null billing
        // result matches neither case.
        if ((currentState.userType == UserType.PREMIUM_USER && isPremiumNow == false) ||
            (currentState.userType == UserType.NORMAL_USER && isPremiumNow == true)
        ) {
            // Bump the refresh counter and refresh the home data
            viewModel.refreshCounter.value = viewModel.refreshCounter.value + 1
            viewModel.refreshHomeData(true)
        }
    }
}
