/*
 * Publishes a computed pairings state by replacing the _uiState value.
 */
package app.evvarix

internal suspend fun EvvaRixViewModel2.updateUiState(value: EvvaRixState) {
    _uiState.value = value
}
