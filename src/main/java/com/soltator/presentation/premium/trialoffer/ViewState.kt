/*
 * Describes what the trial offer screen shows: a loading state, an error, or a PremiumOffer.
 */
package com.soltator.presentation.premium.trialoffer

import app.premium.trialoffer.PremiumOffer

sealed class ViewState {
    data object Loading                          : ViewState()
    data object Error                            : ViewState()
    data class OfferData(val data: PremiumOffer) : ViewState()
}
