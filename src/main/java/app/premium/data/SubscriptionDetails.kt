package app.premium.data

interface SubscriptionDetails {
    fun getName(): String?
    fun getScore(): Boolean?
    fun getRank(): Int?
    fun getTimestamp(): Long
    fun isActive(): Boolean
}
