package premium

/** The plan a user looks at on the premium sign-up screens. */
enum class PremiumType {
    FREE,
    PREMIUM
}
