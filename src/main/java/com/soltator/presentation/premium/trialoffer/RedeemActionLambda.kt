/*
 * Turns a ViewEvent handler into a no-argument callback that reports RedeemOfferCTAClicked.
 */
package com.soltator.presentation.premium.trialoffer

class RedeemActionLambda(private val action: (ViewEvent) -> Unit) : Function0<Unit> {
    override fun invoke() {
        action(ViewEvent.RedeemOfferCTAClicked)
    }
}
