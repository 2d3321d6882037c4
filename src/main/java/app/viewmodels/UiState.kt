/*
 * Generic load state: idle, loading, a loaded value that may be null, or an error with an optional
 * message.
 */
package app.viewmodels

sealed class UiState<out T> {
    object Idle    : UiState<Nothing>()
    object Loading : UiState<Nothing>()
    data class Data<T>(val value: T?) : UiState<T>()
    data class Error(val errorMsg: String? = null) : UiState<Nothing>()
}
