package premium

/** Premium features that get a contextual onboarding screen. */
enum class PremiumFeature {
    INSIGHTS,
    QUICK_SCANNER,
    M4Y,
    WINE_ADVENTURE,
    FOOD_PAIRING,
    PREMIUM_HUB,
    WINE_LIST_SCANNER
}
