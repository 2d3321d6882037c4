/*
 * Draws the top bar title centered, reading its text style from the given State, so the text
 * recomposes whenever that style changes.
 */
package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

class HomeTopBarContent(val title: String, val modifier: Modifier, val valueState: State<TextStyle>) {
    @Composable
    operator fun invoke() {
        Text(text = title, modifier = modifier, textAlign = TextAlign.Center, style = valueState.value)
    }
}
