package app.wine

/**
 * The user's subscription to one wine club.
 */
data class WineClubSubscription2(
    val wineClubId: Long?,
    val status: SubscriptionStatus2,
)
