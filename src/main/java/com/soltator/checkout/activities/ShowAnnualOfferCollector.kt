/*
 * Copies each emitted offer string into the bottom sheet's annual offer text; a null value leaves
 * the text empty.
 */
package com.soltator.checkout.activities

internal class ShowAnnualOfferCollector(
    private val activity: PremiumSignUpActivityImpl,
) : suspend (String?) -> Unit {
    override suspend fun invoke(offerText: String?) {
        activity.binding.bottomSheet.annualOfferText.text = offerText
    }
}
