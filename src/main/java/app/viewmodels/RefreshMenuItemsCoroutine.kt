/*
 * Has the menu use case fetch menu items, passing the foreground flag.
 */
package app.viewmodels

class RefreshMenuItemsCoroutine(private val viewModel: HomeViewModel, private val isInForeground: Boolean) {
    suspend operator fun invoke() {
        viewModel.menuUseCase.fetchMenuItem(isInForeground)
    }
}
