package app.models

/** How many of the user's cellar vintages have one drinking window status. */
class CountItem {
    var drinkingWindowStatusId: Int = 0
    var drinkingWindowStatusCount: Int = 0
}
