/*
 * Text-layout callback that clears a shared expanded flag when text lays out past two lines;
 * usable wherever a (TextLayoutResult) -> Unit is expected.
 */
package app.home.prompts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class TextOverflowCallback(
    private val isExpanded: MutableState<Boolean>,
    private val label: String
) : Function1<TextLayoutResult, Unit> {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // Collapse once the text needs more than two lines
        if (textLayoutResult.multiParagraph.lineCount > 2) {
            // Nothing here sets it back to true; three lines clears it, exactly two leaves it
            // unchanged.
            isExpanded.value = false
        }
    }
}
