/*
 * Suspend step that writes the selected or the unselected text style into the shared MutableState,
 * so readers of colorState get the new style.
 */
package app.home2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle

class NavItemTextColorCoroutine(
    val selected: Boolean,
    val selectedColor: TextStyle,
    val unselectedColor: TextStyle,
    val colorState: MutableState<TextStyle>
) {
    suspend operator fun invoke() {
        colorState.value = if (selected) selectedColor else unselectedColor
    }
}
