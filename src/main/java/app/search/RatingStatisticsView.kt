/*
 * Draws a compact rating badge made of a star image, the numeric rating and a count label that is
 * set to a font-size range of 8 to 14 sp on one line. The image and the label are each chosen from
 * the same count in separate steps. The numeric rating appears only when the chosen image is not
 * the unrated star.
 */
package app.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltator.views.R
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography

@Composable
fun RatingStatistics(
    modifier: Modifier = Modifier,
    rating: Float,
    ratingCount: Int = 0,
    ratingStatisticsStatus: String,
    showBorder: Boolean = true,
    borderColor: Color = LocalColors.current.surface.border,
) {
    val roundedShape = RoundedCornerShape(4.dp)
    // Fewer than 25 ratings counts as not rated
    val ratingImage = when {
        // Only counts from 0 to 24 select the unrated star, so a negative count falls through to
        // the rating thresholds. Example: a rating of 3.7 with 40 ratings skips this branch and
        // stops at the under-4 check, which gives the three-star image.
        ratingCount in 0..24 -> R.drawable.star_not_rated
        rating < 2.0f -> R.drawable.star_one_with_border
        rating < 3.0f -> R.drawable.star_two_with_border
        rating < 4.0f -> R.drawable.star_three_with_border
        rating < 5.0f -> R.drawable.star_four_with_border
        else -> R.drawable.star_five_with_border
    }
    val ratingCountText = when {
        // Counts from 1 to 24 get the not-enough-ratings text, and zero or negative counts get the
        // no-ratings text. The status check below is reached only with 25 or more ratings.
        ratingCount < 25 -> {
            if (ratingCount > 0)
                stringResource(R.string.not_enough_ratings_text)
            else stringResource(R.string.no_ratings)
        }

        "BELOW_THRESHOLD" == ratingStatisticsStatus -> {
            stringResource(R.string.text_in_paranthesis, stringResource(R.string.all_vintages))
        }

        // With 40 ratings and any status other than BELOW_THRESHOLD, the count itself is passed as
        // the format argument of the parenthesis string.
        ratingCount >= 10 -> stringResource(R.string.text_in_paranthesis, ratingCount)

        else -> stringResource(R.string.text_in_paranthesis, stringResource(R.string.all_vintages))
    }

    Row(
        modifier = if (showBorder) {
            // The start padding is zero because the 8 dp spacer inside the row supplies the
            // leading gap. That spacer is drawn whether or not the border is shown.
            modifier
                .background(color = borderColor, shape = roundedShape)
                .padding(
                    start = 0.dp,
                    top = 4.dp,
                    end = 12.dp,
                    bottom = 4.dp,
                )
        } else modifier,
    ) {
        SpacerWidth(width = 8.dp)
        Image(
            painter = painterResource(ratingImage),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        if (ratingImage != R.drawable.star_not_rated) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = rating.toString(),
                style = Typography.headlineLarge(),
            )
        }
        SpacerWidth(width = 4.dp)
        AutoSizeText(
            Modifier.align(Alignment.CenterVertically),
            ratingCountText,
            FontSizeRange(8.sp, 14.sp),
            Typography.labelSmall().copy(color = LocalColors.current.text.interactive),
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
    }
}
