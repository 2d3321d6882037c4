/*
 * Sets isVCCountry in state only when getScore returns exactly true.
 */
package app.viewmodels

internal suspend fun HomeViewModel.checkVcEnabledCoroutine() {
    val isVcEnabled = userRepository.getScore()
    mutableState.value = state.value.copy(isVCCountry = isVcEnabled == true)
}
