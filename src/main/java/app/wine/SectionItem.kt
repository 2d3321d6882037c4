package app.wine

/**
 * Rows of the dish list. Each row has a key that stays with it when positions shift.
 */
sealed class SectionItem(open val key: String) {

    data class HeadingItem(val headingText: Int, override val key: String) : SectionItem(key)

    data class AlphabetItem(val alphabet: String, override val key: String) : SectionItem(key)

    data class EvvaRixItem(val evvaRixListItemModel: EvvaRixListItemModel, val sectionId: String) : SectionItem(sectionId)

    // alphabetKey is the letter whose dishes the row shows or hides
    data class ShowAllItem(val alphabetKey: String?, override val key: String, val expanded: Boolean) : SectionItem(key)

    data class ErrorItem(override val key: String = "Error") : SectionItem(key)
}
