package app.wine

/**
 * The offer a paywall shows: the store's offer id and the base plan it belongs to, either unknown
 * until the product details are loaded.
 */
data class PaywallState(val offerId: String?, val basePlanId: String?)
