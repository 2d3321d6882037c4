/*
 * Renders one story page for an item the user scanned: a remote image over a gradient tinted from
 * that image's colours, followed by a scan-date line with a rate chip or a rating-date line with
 * an embedded review and a button. The image passes through three steps. Coil's painter state is
 * copied into local state only once it reaches Error or Success, then a second effect builds a
 * Palette from the successful bitmap, and the layout reads both values. Taps are reported through
 * onAction as ActionItem values whose source is StoryType.SCAN_IMAGE.
 */
package app.stories2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import app.stories.ActionItem
import app.stories.StoryActionType
import app.wine.StoryType
import app.wine.UserScanStoryItem
import app.ui.button.PremiumButton
import app.ui.chip.ChipWithCount
import app.search.SpacerHeight
import app.events.setVisible
import app.events.toSoftwareBitmap
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.soltator.helpers.NoteSanitizer
import com.soltator.views.ReviewViewHelper
import com.soltator.views.databinding.ReviewNewBinding
import com.soltator.views.R
import ui.theme.colors
import ui.theme.titleLarge

/**
 * Branch selection: if showScanned is false, only the image and a 50dp spacer appear. If it is
 * true and scannedAtText is non-empty, the scan line and rate chip appear. If it is true and only
 * ratedAtText is non-empty, the rating line, review card and button appear. Otherwise a 50dp
 * spacer is shown.
 */
@Composable
fun StoryTypeUserScan(
    userScanStoryViewItem: UserScanStoryItem,
    onAction: (ActionItem) -> Unit,
) {


    val context = LocalContext.current
    // Size.ORIGINAL asks Coil to decode at the source resolution rather than the layout size, so
    // both Palette and the Image receive the full-size bitmap.
    val imageRequest = ImageRequest.Builder(context)
        .data(userScanStoryViewItem.imageUrl)
        .size(coil.size.Size.ORIGINAL)
        .build()

    val painter = rememberAsyncImagePainter(imageRequest)
    // Stays null while Coil reports Empty or Loading, because takeIf maps those states to null.
    val (imageState, setImageState) = remember { mutableStateOf<AsyncImagePainter.State?>(null) }
    // Keyed on painter.state, so it runs again each time Coil publishes a new state.
    LaunchedEffect(painter.state) {
        setImageState(
            painter.state.takeIf { it is AsyncImagePainter.State.Error || it is AsyncImagePainter.State.Success }
        )
    }

    // Palette of the loaded image, used for the backdrop gradient
    val (palette, setPalette) = remember { mutableStateOf<Palette?>(null) }
    // Keyed on imageState, so the palette is rebuilt only when the settled result changes; an
    // Error state passes through without touching the palette.
    LaunchedEffect(imageState) {
        if (imageState is AsyncImagePainter.State.Success) {
            val successState = imageState as AsyncImagePainter.State.Success
            // The drawable is turned into a bitmap and passed through toSoftwareBitmap before
            // Palette.Builder reads it; generate() is synchronous and runs inside this effect's
            // coroutine.
            val softwareBitmap = successState.result.drawable.toBitmap().toSoftwareBitmap()
            setPalette(Palette.Builder(softwareBitmap).generate())
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // Top section: scanned image over a loading indicator
        if (!userScanStoryViewItem.imageUrl.isNullOrEmpty()) {
            // weight(1f) gives the image box all vertical space the bottom section leaves free;
            // the box exists only when imageUrl is non-empty.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .clip(RoundedCornerShape(24.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Box paints children in order, so the indicator sits underneath and the Image
                // added on Success is drawn over it; on Error no Image is added and the indicator
                // remains.
                CircularProgressIndicator(color = colors.text.primary)

                if (imageState is AsyncImagePainter.State.Success) {
                    // The colour falls back to the theme's surface.secondary when the palette is
                    // not generated yet or has no muted swatch; both sides are ARGB ints so
                    // Color(Int) accepts either.
                    val swatchColor = palette?.mutedSwatch?.rgb ?: colors.surface.secondary.toArgb()
                    // The gradient runs transparent, then swatch, then transparent, so it is
                    // strongest at mid-height and shows in any area that ContentScale.Fit leaves
                    // uncovered.
                    Image(
                        bitmap = imageState.result.drawable.toBitmap().asImageBitmap(),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    listOf(Color.Transparent, Color(swatchColor), Color.Transparent)
                                )
                            )
                            .testTag("story_type_user_scan_image"),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }

        // Bottom section: scan details or rating
        if (userScanStoryViewItem.showScanned) {
            // scannedAtText takes precedence: when both date texts are present, the rate branch is
            // shown and ratedAtText is ignored. The !! below depends on this check.
            if (!userScanStoryViewItem.scannedAtText.isNullOrEmpty() ) {
                SpacerHeight(16.dp)
                Text(
                    text = stringResource(R.string.you_scanned_it_on, userScanStoryViewItem.scannedAtText!!),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("story_type_user_scan_scanned_at"),
                    color = colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = titleLarge()
                )
                SpacerHeight(16.dp)
                // The checked value passed to onChipCheckChanged is ignored; every change sends
                // RateNow with a null third argument.
                ChipWithCount(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .testTag("story_type_user_scan_rate_button"),
                    chipLabel = stringResource(R.string.rate),
                    iconResId = R.drawable.ic_star_24dp,
                    onChipCheckChanged = { onAction(ActionItem(StoryActionType.RateNow, source=StoryType.SCAN_IMAGE, null )) },
                )
            } else {
                // The !! on ratedAtText below depends on this check.
                if (!userScanStoryViewItem.ratedAtText.isNullOrEmpty()) {
                    SpacerHeight(16.dp)
                    Text(
                        text = stringResource(R.string.you_rated_it_on, userScanStoryViewItem.ratedAtText!!),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("story_type_user_scan_scanned_at"),
                        color = colors.text.primary,
                        textAlign = TextAlign.Center,
                        style = titleLarge()
                    )
                    SpacerHeight(16.dp)
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = colors.surface.elevated),
                        border = BorderStroke(1.dp, colors.border.secondary),
                    ) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The update block runs after inflation and again on recomposition, so
                            // the view setup below is reapplied each time.
                            AndroidViewBinding(
                                ReviewNewBinding::inflate,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 12.dp)
                                    .wrapContentHeight()
                            ) {
                                // Replaces the inflated layout's own background and padding, and
                                // hides the profile comment and the divider, so only the rating
                                // and review show inside the card.
                                root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.surface_default))
                                root.setPadding(0, 0, 0, 0)
                                profileCommentContent.root.setVisible(false)
                                divider.setVisible(false)
                                // When rating is null, the rating view keeps its inflated state;
                                // otherwise the value is converted to Float for the helper.
                                userScanStoryViewItem.rating?.let { rating ->
                                    ReviewViewHelper.setRatingTextAndIcon(ratingAndReviewContent.rating, rating.toFloat())
                                }
                                val review = userScanStoryViewItem.review
                                // The text is assigned first because the sanitizer and the offset
                                // helper both receive the TextView itself. An empty or null review
                                // leaves that view unchanged.
                                if (!review.isNullOrEmpty()) {
                                    ratingAndReviewContent.review.text = review
                                    NoteSanitizer.getInstance().sanitize(ratingAndReviewContent.review, true)
                                    ReviewViewHelper.setReviewTextWithRatingAndVintageOffset(
                                        ratingAndReviewContent.review,
                                        ratingAndReviewContent.rating,
                                        null,
                                        null
                                    )
                                }
                            }
                        }
                    }

                    SpacerHeight(16.dp)
                    // Sends ReviewNow with the same source and null third argument as the rate
                    // chip.
                    PremiumButton(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = 12.dp)
                            .testTag("story_type_user_scan_see_your_review"),
                        text = stringResource(R.string.see_your_review),
                        onClick = { onAction(ActionItem(StoryActionType.ReviewNow, source=StoryType.SCAN_IMAGE, null )) },
                    )
                } else {
                    // Keeps a fixed bottom gap when showScanned is set but neither date text is
                    // present.
                    SpacerHeight(50.dp)
                }
            }
        } else { SpacerHeight(50.dp) }

    }
}
