package app.premium.data

interface SubscriptionDetails {
    fun getName(): String?
    fun getScore(): Boolean?
    fun getRank(): Int?
    fun getTimestamp(): Long
    fun isActive(): Boolean

    /** Drops cached values; implementations that read the store on every call have none. */
    fun refresh() {}
}
