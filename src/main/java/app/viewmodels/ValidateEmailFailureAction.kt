/*
 * Failure callback that posts loginSuccess true, matching the other validation fallbacks.
 */
package app.viewmodels

internal class ValidateEmailFailureAction(private val viewModel: SiSuViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.loginSuccess.postValue(true)
    }
}
