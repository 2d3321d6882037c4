/*
 * Shows a winery image story: a 240dp box with a spinner under an image loaded by Coil, then an
 * optional winery name, an optional region-and-country line and an optional read-more button. It
 * holds no state of its own. Each section appears only when its data is present, and the button
 * reports its click through onAction.
 */
package app.stories2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.soltator.views.R
import app.wine.WineryImageStoryViewItem
import app.ui.button.StoryButton
import ui.theme.colors
import ui.theme.typography
import app.stories.ActionItem
import app.stories.StoryActionType
import app.wine.StoryType

@Composable
fun showWineryImageStoryItem(
    wineryImageStoryViewItem: WineryImageStoryViewItem,
    onAction: (ActionItem) -> Unit,
) {
    // The 16dp padding surrounds all content, so every child is 32dp narrower than the column
    // itself.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp),
            contentAlignment = Alignment.Center
        ) {
            // Drawn first, the spinner sits beneath the image.
            CircularProgressIndicator(color = colors.text.primary)
            // With a null imageUrl no image is added and only the spinner shows. Otherwise Crop
            // fills the 240dp box and cuts off the overflow, and clip rounds the corners to 24dp.
            wineryImageStoryViewItem.imageUrl?.let { imageUrl ->
                AsyncImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(24.dp))
                        .testTag("story_type_winery_image"),
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            }
        }
        // The whole name block, including its 32dp spacer, is skipped when the name is null or
        // empty.
        if (!wineryImageStoryViewItem.wineryName.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = wineryImageStoryViewItem.wineryName ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("story_type_winery_name"),
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = typography.titleLarge()
            )
        }
        // Region and country must both be non-empty. For example, an empty region with a country
        // present hides the whole line rather than showing half of it.
        if (!wineryImageStoryViewItem.region.isNullOrEmpty()
            && !wineryImageStoryViewItem.country.isNullOrEmpty()
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // The !! rely on the checks just above. Region fills the resource's first format
            // argument and country the second.
            Text(
                text = stringResource(
                    R.string.winery_in_x_y,
                    wineryImageStoryViewItem.region!!,
                    wineryImageStoryViewItem.country!!
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("story_type_winery_in"),
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = typography.bodyMedium()
            )
        }
        // Shown only when showReadMore is true. A click reports an OpenWinery action for a winery
        // image banner with a null link, unlike the video story's button, which passes its link.
        if (wineryImageStoryViewItem.showReadMore) {
            Spacer(modifier = Modifier.height(24.dp))
            StoryButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .testTag("story_type_banner_button"),
                text = stringResource(R.string.read_more_caps),
                onClick = {
                    onAction.invoke(
                        ActionItem(
                            StoryActionType.OpenWinery,
                            StoryType.WINERY_IMAGE_BANNER,
                            null
                        )
                    )
                },
            )
        }
    }
}
