package app.premium.trialoffer

/**
 * A time-limited premium trial as the sign-up screens show it; both prices are already formatted
 * in the offer's currency.
 */
data class PremiumOffer(
    val offerId: String?,
    val freeTrialDays: Int,
    val totalPrice: String,
    val monthlyPrice: String
)
