package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class HomeTopBarContent(val title: String, val modifier: Modifier, val valueState: q1.l3_2<f3.y_2>) {
    @Composable
    operator fun invoke() {
        // The style is read from the state on each composition of the title.
        o1.u1_2.b(text = title, modifier = modifier, textAlign = q3.h_2(3), style = valueState.value)
    }
}
