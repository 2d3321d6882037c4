/*
 * Lists the user actions the trial offer screen can report: redeeming the offer, or leaving
 * through close or back.
 */
package com.soltator.presentation.premium.trialoffer

sealed class ViewEvent {
    data object RedeemOfferCTAClicked                                                     : ViewEvent()
    data object CloseButtonClicked                                                        : ViewEvent()
    data object BackButtonClicked                                                         : ViewEvent()
}
