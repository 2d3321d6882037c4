/*
 * Posts true to premiumOfferVisible only when the use case asks for onboarding questions and the
 * user has a personal email.
 */
package app.viewmodels

import app.defaults.UserHelper

class OnboardingQuestionsTask(
        private val viewModel: BaseViewModel
) {
    suspend fun run() {
        val showOfferVisible = viewModel.premiumOnboardingQuestionsUseCase.shouldShowOnboardingQuestions()

        if (showOfferVisible && UserHelper.hasPersonalEmail()) {
            viewModel.premiumOfferVisible.postValue(true)
        }
    }
}
