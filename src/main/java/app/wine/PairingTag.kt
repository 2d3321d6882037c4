package app.wine

/**
 * The user's stated preference for a wine style in a pairing.
 */
enum class PairingTag {
    NONE,
    INTERESTED,
    UNINTERESTED,
}
