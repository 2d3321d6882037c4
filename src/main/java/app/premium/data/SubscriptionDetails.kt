package app.premium.data

interface SubscriptionDetails {
    val name: String
    val score: Boolean?
    val rank: Int?
    val timestamp: Long
    val isActive: Boolean
}
