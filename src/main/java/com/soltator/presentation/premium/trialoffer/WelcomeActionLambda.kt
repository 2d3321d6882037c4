/*
 * Turns a ViewEvent handler into a no-argument callback that reports CloseButtonClicked.
 */
package com.soltator.presentation.premium.trialoffer

class WelcomeActionLambda(private val action: (ViewEvent) -> Unit) : Function0<Unit> {
    override fun invoke() {
        action(ViewEvent.CloseButtonClicked)
    }
}
