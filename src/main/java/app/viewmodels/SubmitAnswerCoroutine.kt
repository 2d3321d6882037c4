package app.viewmodels

import app.wine.UserSelectedAnswer
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.collectLatest

/**
 * Submits the selected onboarding answers and publishes the outcome.
 *  - `answers` contains the user-provided answers to send to the questions endpoint.
 */
class SubmitAnswerCoroutine(private val viewModel: PremiumOnboardingViewModel2, private val answers: List<UserSelectedAnswer>) {
    suspend fun run() {
        // collectLatest cancels handling of a result once a newer one arrives, so tracking and
        // emitting may not finish for earlier results.
        viewModel.repository.saveAnswers(answers).collectLatest { result ->
            when (result) {
                is Result.Success<*> -> {
                    viewModel.questionsUseCase.keyValueStore.putObject(true, "premium_questions_answer_status")
                    viewModel.pickerState.emit(UiState.Data(true))
                }
                else -> viewModel.pickerState.emit(UiState.Error(null))
            }
        }
    }
}
