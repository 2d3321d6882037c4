package app.offers

/** A promotional premium offer as the sign-up screen shows it, with its prices already formatted. */
data class PremiumCartOffer(
    val sku: String,
    val trialPeriod: Int,
    val formattedTotalPrice: String,
    val formattedMonthlyPrice: String,
)
