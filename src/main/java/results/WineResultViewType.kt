package results

/**
 * The rows of a scanned wine's result card, in display order.
 */
enum class WineResultViewType {
    VIEW_TYPE_MAIN,
    VIEW_TYPE_RATINGS,
    VIEW_TYPE_MY_RATINGS,
    VIEW_TYPE_MATCH_FOR_YOU,
    VIEW_TYPE_VINTAGE_PRICE
}
