/*
 * If the user preferences hold a trial offer, posts true to isProcessing. Otherwise it launches
 * the onboarding-questions check on the view model's io context.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Objects

class StartupObserversTask(
        private val viewModel: BaseViewModel
) {
    suspend fun run() {
        val userPoints = viewModel.userPreferences.getTrialOffer()
        Objects.toString(userPoints)
        if (userPoints != null) {
            viewModel.isProcessing.postValue(true)
        } else {
            viewModel.viewModelScope.launch(viewModel.ioContext) { OnboardingQuestionsTask(viewModel).run() }
        }
    }
}
