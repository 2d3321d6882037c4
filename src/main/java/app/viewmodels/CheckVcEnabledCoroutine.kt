package app.viewmodels

internal suspend fun HomeViewModel.checkVcEnabledCoroutine() {
    val isVcEnabled = userRepository.getScore()
    // Copies the current state, replacing only the flag read from getScore.
    _uiState.value = uiState.value.copy(isSoltatorCashEnabled = isVcEnabled)
}
