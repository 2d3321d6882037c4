package ranking

/** Something shown in rank order; a lower rank comes first. */
interface RankedItem {
    val rank: Int
}
