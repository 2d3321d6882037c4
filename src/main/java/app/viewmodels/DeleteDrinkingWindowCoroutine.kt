/*
 * Clears the drinking window of the selected user vintage when one is attached, and records in
 * wineryNameState whether a clear happened.
 */
package app.viewmodels

import app.premium2.DrinkingWindowDetacher

class DeleteDrinkingWindowCoroutine constructor(private val viewModel: AddDrinkingWindowViewModel) {
    fun run() {
        // The safe call makes a null selectedUserVintage count as having no window, which leads to
        // false.
        if (viewModel.selectedUserVintage?.drinking_window_id != null) {
            val userVintage = viewModel.selectedUserVintage
            val vintage = viewModel.selectedVintage
            DrinkingWindowDetacher.clearDrinkingWindow(
                userVintage,
                vintage
            )
            viewModel.wineryNameState.value = true
        } else {
            viewModel.wineryNameState.value = false
        }
    }
}
