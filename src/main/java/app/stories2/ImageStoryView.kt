/*
 * Draws a full-page image story in one Box: a spinner, the cropped image over it, and an optional
 * button at the bottom. A tap on the button passes an OpenLink ActionItem, tagged IMAGE and
 * carrying the link, to the caller's onAction.
 */
package app.stories2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.stories.ActionItem
import app.stories.StoryActionType
import app.ui.button.StoryButton
import app.wine.ImageItem
import app.wine.StoryType
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ui.theme.colors

object ImageStoryView {

    /**
     * Full-page image story, with a button at the bottom that opens the story's link when it has
     * both a button text and a link.
     */
    @Composable
    fun renderImage(item: ImageItem, onAction: (ActionItem) -> Unit) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The spinner is drawn before the image, so the full-size image covers it. When
            // imageUrl is null the spinner stays on screen.
            CircularProgressIndicator(color = colors.text.primary)
            item.imageUrl?.let { imageUrl ->
                AsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = ImageRequest.Builder(LocalContext.current).data(imageUrl).build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            }
            // The link is read once so that the checked value is the one the click sends. With an
            // empty button text or link, no button is drawn and the page is only the image.
            val link = item.link
            if (!item.buttonText.isNullOrEmpty() && !link.isNullOrEmpty()) {
                // The button is aligned to the bottom of the Box and padded 16 dp, so it sits over
                // the lower edge of the image rather than below it.
                StoryButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(16.dp),
                    text = item.buttonText,
                    onClick = { onAction(ActionItem(StoryActionType.OpenLink, StoryType.IMAGE, link)) },
                )
            }
        }
    }
}
