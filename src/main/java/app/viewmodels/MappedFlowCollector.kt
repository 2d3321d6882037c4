/*
 * Builds the collector that maps each Result to a UiState and forwards it downstream, storing
 * successful answers on the view model along the way.
 */
package app.viewmodels

import app.wine.OnboardingQuestion
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

internal fun mappedFlowCollector(
  collector: FlowCollector<UiState<Boolean>>,
  viewModel: PremiumOnboardingViewModel2
): FlowCollector<Result<*>> {
  return object : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
      val state = when (value) {
        is Result.Success -> {
          // A success body is cast to a list of onboarding questions and stored on the view model.
          // A non-empty list maps to Loading, and an empty one maps to an Error.
          @Suppress("UNCHECKED_CAST") val answers = value.body as List<OnboardingQuestion>
          viewModel.answers = answers
          if (answers.isEmpty()) {
            UiState.Error("Empty data")
          } else {
            UiState.Loading
          }
        }
        is Result.Failure -> {
          UiState.Error(value.message)
        }
        else -> {
          UiState.Error("Something went wrong")
        }
      }
      collector.emit(state)
    }
  }
}
