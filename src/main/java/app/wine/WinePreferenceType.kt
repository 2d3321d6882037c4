package app.wine

/**
 * Whether the user stated a wine preference or it was inferred from their ratings.
 */
enum class WinePreferenceType {
    DECLARED,
    INFERRED,
    UNKNOWN,
}
