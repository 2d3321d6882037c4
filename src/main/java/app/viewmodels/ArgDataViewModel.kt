/*
 * Turns the onboarding question saved under arg_data into adapter rows and publishes them through
 * a state flow that starts as LoadingState. The state stays loading until loadAnswers runs.
 * loadAnswers pairs each answer with a layout id, which the adapter uses as its view type.
 */
package app.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.feed2.AnswerItem
import app.wine.OnboardingQuestion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import soltator.web.app.R

class ArgDataViewModel(state: SavedStateHandle) : ViewModel() {

    val argData: OnboardingQuestion? = state.get<OnboardingQuestion>("arg_data")
    /**
     * Internal, so code in the same module can set the state directly; observers read the
     * read-only uiState.
     */
    internal val stateFlow = MutableStateFlow<UiState<Any?>>(UiState.LoadingState)
    val uiState = stateFlow.asStateFlow()

    /**
     * Publishes the question's answers as adapter rows: single- or multiple-choice rows as the
     * question allows.
     */
    fun loadAnswers() {
        // Without a saved question the state stays LoadingState.
        val question = argData ?: return
        // Only an explicit true selects multi-choice rows; a null or false multipleAnswers gives
        // single-choice rows.
        val viewType = if (question.multipleAnswers == true) R.layout.item_multi_choice_onboarding
            else R.layout.item_single_choice_onboarding
        val rows = ArrayList<Pair<Int, AnswerItem>>()
        // Null answers are dropped, so three answers with one null give two rows.
        question.answers.filterNotNull().forEach { rows.add(viewType to AnswerItem(answer = it)) }
        stateFlow.value = UiState.Data(rows)
    }

    sealed class UiState<out T> {
        object LoadingState : UiState<Nothing>()
        class Data<T>(items: ArrayList<*>) : UiState<T>() {
            /**
             * The row list is cast to T without a check; collectors must read it as the list of
             * layout id and answer pairs built above.
             */
            @Suppress("UNCHECKED_CAST")
            val value: T = items as T
            override fun toString(): String {
                return "Data(value=$value"
            }
            /**
             * Two Data states are equal when their wrapped lists are equal, so re-publishing
             * identical rows compares equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Data<*>) return false
                if (value != other.value) return false
                return true
            }
            override fun hashCode(): Int {
                return value?.hashCode() ?: 0
            }
        }
    }
}
