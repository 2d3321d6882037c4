package premium

/**
 * Users who count as premium without a store purchase. None do: premium comes only from a
 * purchase, so the list is empty.
 */
object PremiumUsers {
    @JvmField
    val IDS: Set<Long> = emptySet()
}
