package app.wine

/**
 * The kind of a lifecycle prompt on the home screen: [id] is the prompt id the backend sends,
 * [title] the name analytics logs for it. The home screen routes a tap by ordinal, so the order
 * must stay as it is (ordinals 0-10 are routed there).
 */
enum class PromptType(val id: String, val title: String) {
    EXPLORE_WINES("explore_wines", "Explore wines"),
    MY_WINES("my_wines", "My wines"),
    RATE_WINES("rate_wines", "Rate wines"),
    CELLAR("cellar", "Cellar"),
    FIND_FRIENDS("find_friends", "Find friends"),
    EXPLORE_WINE_LIST("explore_wine_list", "Explore wine list"),
    FOOD_PAIRING_SEARCH("food_pairing_search", "Food pairing search"),
    WINE_ADVENTURE("wine_adventure", "Wine adventure"),
    DISCOVER_WINES("discover_wines", "Discover wines"),
    READ_ARTICLE("read_article", "Read article"),
    CART_LOCATION("cart_location", "Cart location"),
    // Marked shown on the dish page itself; the home screen has no route for it.
    FOOD_PAIRING_DISH("food_pairing_dish", "Food pairing dish");

    /** The name analytics logs for the prompt. */
    val trackingName: String
        get() = title
}
