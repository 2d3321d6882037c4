package app.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.wine.OnboardingQuestion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ArgDataViewModel(state: SavedStateHandle) : ViewModel() {

    val argData: OnboardingQuestion? = state.get<OnboardingQuestion>("arg_data")
    internal val stateFlow = MutableStateFlow<UiState<Any?>>(UiState.LoadingState)
    val uiState = stateFlow.asStateFlow()

    sealed class UiState<out T> {
        object LoadingState : UiState<Nothing>()
        class Data<T>(items: ArrayList<*>) : UiState<T>() {
            @Suppress("UNCHECKED_CAST")
            val value: T = items as T
            override fun toString(): String {
                return "Data(value=$value"
            }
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
