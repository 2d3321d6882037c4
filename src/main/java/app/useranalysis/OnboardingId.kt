package app.useranalysis

/**
 * The premium features that have their own onboarding story and prompt. [key] names the story on
 * the backend and, lower-cased, the prompt's "shown" flag.
 */
enum class OnboardingId(val key: String) {
    QUICK_COMPARE_SCANNER("QuickCompareScanner"),
    WINE_LIST_SCANNER("WineListScanner"),
    EXACT_MATCH_FOR_YOU("ExactMatchForYou"),
    DRINKING_WINDOWS("DrinkingWindows"),
    PERFECT_PAIRINGS("PerfectPairings"),
    WINE_ADVENTURE("WineAdventure"),
    PREMIUM_HUB("Hub")
}
