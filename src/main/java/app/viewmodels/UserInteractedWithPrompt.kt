/*
 * Forwards the prompt the user interacted with to premiumUseCase.userInteractedWithPrompt.
 */
package app.viewmodels

import app.wine.LifecyclePrompt

internal class UserInteractedWithPrompt(private val userInteraction: LifecyclePrompt, private val viewModel: HomeViewModel) {
suspend operator fun invoke() {
    userInteraction.toString()
    viewModel.premiumUseCase.userInteractedWithPrompt(userInteraction)
}
}
