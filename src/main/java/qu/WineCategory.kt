package qu

/**
 * A kind of wine that is not one of the wine types, shown among the wine types of the discover
 * page. The backend sends it as the wine type id [id].
 */
enum class WineCategory(val id: Int) {
    NATURAL(-1)
}
