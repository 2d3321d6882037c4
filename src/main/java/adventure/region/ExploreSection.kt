package adventure.region

/** An explore section of a region page; its "show all" row is handled by a [ShowAllListener]. */
class ExploreSection {
    interface ShowAllListener
}
