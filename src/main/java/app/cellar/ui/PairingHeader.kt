/*
 * Draws a collapsing header driven by one progress value, read as 0 to 1, which sets the
 * background colour, the padding around the food image, the image's size and opacity, and whether
 * the title shows. As progress rises the image shrinks and fades. Once progress equals exactly 1,
 * the image is gone and the title fades in. The back and share chips stay pinned at the top
 * corners whatever the progress and only forward their clicks.
 */
package app.cellar.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.ui.button.IconChip
import com.soltator.views.R
import coil.compose.AsyncImage
import premium.banner.PremiumBannerViewModel
import ui.theme.AppColors
import ui.theme.Typography
import coil.request.ImageRequest
import kotlin.math.abs

@Composable
fun PairingHeader(
    premiumUiState: PremiumBannerViewModel.PremiumBannerState,
    title: String,
    progress: Float,
    imageUrl: String?,
    modifier: Modifier = Modifier,
    onShareButtonClicked: () -> Unit,
    onBackButtonClicked: () -> Unit
) {
    // Captured here for ImageRequest.Builder below.
    val context = LocalContext.current
    // The background uses the default surface colour only when progress is exactly 1; any lower
    // value, such as 0.99, keeps the subdued colour.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color =
                    (if (progress == 1f) AppColors.LocalColors.current.surface.defaultValue else AppColors.LocalColors.current.surface.subdued)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Shrinks to nothing as the header is fully shown
        val inverseProgress = 1f - progress
        // Vertical padding is 40dp times inverseProgress, so progress 0.25 gives 30dp and progress
        // 1 gives none, letting the header collapse along with the image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 40.dp * abs(inverseProgress))
                .align(Alignment.Center),
            contentAlignment = Alignment.TopStart
        ) {
            // One drawable covers loading, load failure and a null imageUrl, so the image slot is
            // never blank while it is visible.
            val imageRequest = ImageRequest.Builder(context).apply {
                placeholder(R.drawable.plate_with_knife_and_fork)
                error(R.drawable.plate_with_knife_and_fork)
                fallback(R.drawable.plate_with_knife_and_fork)
                crossfade(true)
                data(imageUrl)
            }.build()
            // Size and alpha both scale with inverseProgress: at progress 0.25 the image is
            // 124.5dp (0.75 × 166dp) at 75% opacity, and at progress 1 it is 0dp and fully
            // transparent.
            AsyncImage(
                model = imageRequest,
                contentDescription = "Food Image Url",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(abs(inverseProgress) * 166.dp)
                    .alpha(inverseProgress),
                contentScale = ContentScale.Fit,
                filterQuality = FilterQuality.High
            )
            // Uses the same exact-equality test as the background, so the title and the colour
            // switch together; only the title fades in and out.
            AnimatedVisibility(
                visible = (progress == 1f),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = 70.dp, vertical = 8.dp)
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    style = Typography.headlineMedium()
                )
            }
        }

        // Declared after the image box, so it draws on top of it inside the Box; the back chip
        // below works the same way.
        IconChip(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
            icon = R.drawable.ic_share_up,
            onClick = { onShareButtonClicked() }
        )

        IconChip(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    bottom = 8.dp
                ),
            icon = R.drawable.ic_back,
            onClick = { onBackButtonClicked() }
        )
    }
}
