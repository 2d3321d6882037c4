package app.events

/**
 * Posted with the items of an order that are still available ([entries]) and the ids of the
 * vintages that are not ([ids]).
 */
class ResultCollection(@JvmField val entries: List<ResultEntry>, ids: List<Long>) {
    @JvmField
    val ids = ArrayList(ids)

    class ResultEntry(
        @JvmField val quantity: Int,
        @JvmField val note: String?,
        @JvmField val vintageId: Long,
        @JvmField val priceId: Long
    )
}
