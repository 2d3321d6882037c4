/*
 * Hilt view model that holds premium onboarding progress: the current question index, the
 * collected answers and a picker state. Whether the flow was opened for existing users comes from
 * the saved-state argument and is read once, lazily. The picker state is kept in a mutable flow
 * and exposed read-only as a StateFlow.
 */
package app.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.premium.data.OnboardingRepository
import app.subscription.PremiumOnboardingQuestionsUseCase
import app.wine.OnboardingQuestion
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class PremiumOnboardingViewModel2 @Inject constructor(
    savedStateHandle : SavedStateHandle,
    val repository: OnboardingRepository,
    val questionsUseCase: PremiumOnboardingQuestionsUseCase
): ViewModel() {

    var questionIndex = 0
    private val openForExistingUsers : Boolean by lazy {
        // A missing key defaults to false, which treats the user as new.
        val openForExistingUsers = savedStateHandle.get<Boolean>("open_for_exist_users") ?:false
        openForExistingUsers
    }

    val isOpenForExistingUsers get() = openForExistingUsers

    /** Existing users opened this from within the app and go back there; new users go on to home. */
    fun canNavigateBack(): Boolean = openForExistingUsers

    var answers:List<OnboardingQuestion> = emptyList()

    /**
     * Starts as Idle. Collectors should use pickerStateFlow, the read-only view of this flow.
     */
    val pickerState: MutableStateFlow<UiState<Boolean>> =
        MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val pickerStateFlow: StateFlow<UiState<Boolean>> = pickerState.asStateFlow()

}
