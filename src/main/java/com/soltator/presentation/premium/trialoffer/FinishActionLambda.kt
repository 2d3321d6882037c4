/*
 * Turns a ViewEvent handler into a no-argument callback that reports BackButtonClicked.
 */
package com.soltator.presentation.premium.trialoffer

class FinishActionLambda(private val action: (ViewEvent) -> Unit) : Function0<Unit> {
    override fun invoke() {
        action(ViewEvent.BackButtonClicked)
    }
}
