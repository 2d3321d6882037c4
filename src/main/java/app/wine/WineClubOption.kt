package app.wine

/** One subscription size of a wine club: bottles per box, price and shipping. */
data class WineClubOption(
    val averagePrice: Double?,
    val bottleCount: Int,
    val bottlesPerWine: Int?,
    val currencyCode: String?,
    val name: String?,
    val price: Double?,
    val position: Int,
    val discountAmount: java.math.BigDecimal?,
    val discountPercentage: Int?,
    val shippingCost: java.math.BigDecimal?,
    val sendBoxInterval: Int?
)
