/*
 * Draws a compact rating row: a circular profile picture loaded through Coil with a star drawable
 * laid over it, then the numeric rating and an optional count. renderRating is a wrapper that
 * always passes a count on to renderRatingWithCount. That function picks the star drawable from
 * the rating, builds one image request that falls back to a blank square picture, and lays out the
 * children in a Row.
 */
package app.cellar.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.theme.Typography.LocalTypography
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.soltator.views.R

/**
 * A row that displays stars using an image.
 */
object RatingStars {
    /**
     * Always forwards a non-null count, so this variant always shows the count text.
     */
    @Composable
    fun renderRating(
        modifier: Modifier,
        imageUrl: String? = null,
        rating: Float,
        count: Int,
    ): Unit {
        renderRatingWithCount(
            modifier = modifier,
            imageUrl = imageUrl,
            rating = rating,
            count = count
        )
    }

    /**
     * Renders the profile image with the rating's stars, the rating value and, when given, the rating count.
     */
    @Composable
    fun renderRatingWithCount(
        modifier: Modifier,
        imageUrl: String? = null,
        rating: Float,
        count: Int? = null
    ): Unit {
        val context = LocalContext.current
        // Buckets the rating by whole-star thresholds. For example, 3.5 is below 4 and gets the
        // three-star drawable, anything under 2 (0 included) gets one star, and 5 or more gets
        // five.
        val starResource = when {
            rating < 2f -> R.drawable.star_one_with_border
            rating < 3f -> R.drawable.star_two_with_border
            rating < 4f -> R.drawable.star_three_with_border
            rating < 5f -> R.drawable.star_four_with_border
            else -> R.drawable.star_five_with_border
        }
        val defaultImage: Int =
            R.drawable.com_facebook_profile_picture_blank_square

        // The blank square picture is shown as the placeholder while loading and again when
        // loading fails.
        val requestBuilder = ImageRequest.Builder(context)
            .placeholder(defaultImage)
            .error(defaultImage)
            .crossfade(true)

        // A null imageUrl makes Coil show the fallback picture instead of starting a request.
        val imageRequest = requestBuilder.data(imageUrl).fallback(defaultImage).build()

        Row(
            modifier = modifier
        ) {
            Box {

                AsyncImage(
                    model = imageRequest,
                    contentDescription = "Profile Image Url",
                    modifier = Modifier.size(18.dp).padding(1.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                // Drawn after the profile image inside the Box, so the stars sit on top of it,
                // aligned to the right edge.
                Image(
                    painter = painterResource(id = starResource),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd).padding(start = 10.dp, bottom = 1.dp)
                )
            }
            // Shows the float as Kotlin prints it, so 4f appears as 4.0.
            Text(
                text = rating.toString(),
                modifier = Modifier.padding(start = 4.dp),
                style = LocalTypography.current.labelLarge()
            )
            // A null count hides this text. A count of 1 takes the singular string, and any other
            // value (0 included) takes the plural one.
            if (count != null) {
                Text(
                    text = ((if (count == 1) {
                        stringResource(id = R.string.your_average_rating_singular_x_with_bracket, count)
                    } else {
                        stringResource(id = R.string.your_average_rating_plural_x_with_bracket, count)
                    })),
                    modifier = Modifier.padding(start = 4.dp),
                    style = LocalTypography.current.bodyMedium()
                )
            }
        }
    }
}
