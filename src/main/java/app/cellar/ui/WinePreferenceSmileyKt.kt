/*
 * Shows a small row with a face icon followed by a text label, both centred vertically. The icon
 * comes from the pairing tag: only INTERESTED gives the happy face, and every other tag gives the
 * sad one. fontSize sets the icon's side length in dp, not the text size, which comes from the
 * headlineMedium style. A 6-unit spacer keeps the icon apart from the label.
 */
package app.cellar.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.wine.PairingTag
import ui.theme.Typography
import com.soltator.views.R
import app.search.SpacerWidth

@Composable
fun WinePreferenceSmiley(
    modifier: Modifier = Modifier,
    winePreference: PairingTag,
    smileyText: String,
    fontSize: Float = 18f,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                id = if (winePreference == PairingTag.INTERESTED) {
                    R.drawable.ic_happy_mini
                } else R.drawable.ic_sad_mini
            ),
            contentDescription = "Smiley Text",
            modifier = Modifier.size(fontSize.dp).align(Alignment.CenterVertically)
        )
        SpacerWidth(6f)
        Text(
            text = smileyText,
            modifier = Modifier.align(Alignment.CenterVertically),
            style = Typography.current.headlineMedium
        )
    }
}
