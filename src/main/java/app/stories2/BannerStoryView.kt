/*
 * Draws the banner page of a story as one centred column: an image box of fixed height, an
 * optional headline and teaser, and an optional link button. A tap on the button goes to the
 * caller's onAction as an OpenLink ActionItem tagged IMAGE_BANNER and carrying the link, and the
 * view itself navigates nowhere.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.stories.ActionItem
import app.stories.StoryActionType
import app.ui.button.StoryButton
import app.wine.ImageStoryViewItem
import app.wine.StoryType
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ui.theme.colors
import ui.theme.typography

object BannerStoryView {

    /**
     * Banner story: the image, then headline and teaser, then a button that opens the banner's
     * link. Each part is left out when its data is missing; the button needs both text and link.
     */
    @Composable
    fun renderBanner(item: ImageStoryViewItem, onAction: (ActionItem) -> Unit) {
        // The column has 16 dp of padding on every side. Its children are centred, but each text
        // also fills the width and centres its own lines.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image slot keeps its 240 dp height whether or not there is an image, so the
            // texts below always start at the same place.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The spinner is drawn first and the image on top of it in the same Box, so the
                // image covers the spinner once it is drawn. With a null imageUrl only the spinner
                // shows.
                CircularProgressIndicator(color = colors.text.primary)
                item.imageUrl?.let { imageUrl ->
                    AsyncImage(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(24.dp)),
                        model = ImageRequest.Builder(LocalContext.current).data(imageUrl).build(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            // Each Spacer sits inside its own branch, so a missing headline or teaser also drops
            // its 32 dp or 16 dp gap and leaves no empty space.
            if (!item.headline.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = item.headline,
                    modifier = Modifier.fillMaxWidth(),
                    color = colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = typography.titleLarge(),
                )
            }
            if (!item.teaser.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = item.teaser,
                    modifier = Modifier.fillMaxWidth(),
                    color = colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = typography.bodyMedium(),
                )
            }
            // The link is read once into a local, so the value checked for emptiness is the same
            // String that the click lambda later sends.
            val link = item.link
            // Both the text and the link must be non-empty. Text without a link, or a link without
            // text, shows neither the button nor its 24 dp spacer.
            if (!item.buttonText.isNullOrEmpty() && !link.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(24.dp))
                StoryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = item.buttonText,
                    onClick = { onAction(ActionItem(StoryActionType.OpenLink, StoryType.IMAGE_BANNER, link)) },
                )
            }
        }
    }
}
