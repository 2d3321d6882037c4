/*
 * Renders a clickable rounded card with a wine's title, a colored type indicator and up to three
 * optional rows: a pairing smiley, star ratings and an interested label. Each optional row appears
 * only when its inputs are present, and a tap anywhere on the card passes wineType to onItemClick.
 */
package app.cellar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.helpers.wineTypeColor
import app.wine.PairingTag
import app.search.SpacerHeight
import ui.theme.colors
import ui.theme.typography

@Composable
fun EvvaRixItem(
    evvaRixTitle: String,
    evvaRixSubTitle: String,
    wineType: Int,
    modifier: Modifier = Modifier,
    pairingTag: PairingTag = PairingTag.NONE,
    smileyLabel: String? = null,
    ratingName: String? = null,
    rating: Float? = null,
    ratingCount: Int? = null,
    interestedLabel: String? = null,
    onItemClick: (Int) -> Unit
)
{
    val shape = RoundedCornerShape(16.dp)
    val borderColor = colors.stroke.primary

    // Clip comes before clickable so the ripple stays inside the 16dp rounded shape, and padding
    // comes last so the content sits inside the border.
    Column(modifier = modifier.clip(shape).clickable { onItemClick(wineType) }.background(colors.background.surface, shape).border(1.dp, borderColor, shape).padding(16.dp)) {
        Text(
            text = evvaRixTitle,
            style = typography.labelLarge(),
            color = colors.text.primary,
        )

        SpacerHeight(8F)

        CircleIndicator(
            modifier = Modifier,
            color = wineTypeColor(wineType),
            circleIndicatorText = evvaRixSubTitle,
            size = 18.dp,
        )

        // A tag other than NONE without a label, or a label with NONE, shows nothing.
        if (pairingTag != PairingTag.NONE && smileyLabel != null) {
            SpacerHeight(8F)
            WinePreferenceSmiley(Modifier, pairingTag, smileyLabel, 18f)
        }

        // ratingName may still be null here, since only rating and ratingCount decide whether this
        // row appears.
        if (rating != null && ratingCount != null) {
            SpacerHeight(8F)
            RatingStars.renderRating(Modifier, ratingName, rating, ratingCount)
        }
        if (interestedLabel != null) {
            SpacerHeight(8F)
            WinePreferenceSmiley(Modifier, PairingTag.INTERESTED, interestedLabel)
        }
    }
}
