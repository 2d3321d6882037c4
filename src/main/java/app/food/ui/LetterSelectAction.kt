/*
 * Forwards a letter and its show-all flag unchanged; the screen calls it only for non-null
 * letters.
 */
package app.food.ui

class LetterSelectAction(
    private val onLetterSelected: (alphabet: String, showAll: Boolean) -> Unit,
) : (String, Boolean) -> Unit {
    override fun invoke(
        alphabet: String,
        showAll: Boolean,
    ) = onLetterSelected(alphabet, showAll)
}
