/*
 * Shows a perfect-bottle story as a single image that fills the page above a fixed bottom gap. The
 * image address comes from the question's value, and a spinner sits beneath the image while it
 * loads.
 */
package app.stories2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.search.SpacerHeight
import app.wine.PerfectBottleQuestion
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ui.theme.AppColors.Companion.LocalColors

@Composable
fun renderPerfectBottleStory(
    perfectBottleStoryViewItem: PerfectBottleQuestion,
) {

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Weight 1 gives the image area all the height left after the bottom spacer, so the spacer
        // always keeps its room.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // A null or empty value draws nothing, which leaves the box blank with no spinner.
            perfectBottleStoryViewItem.value?.let { imageUrl ->
                if (imageUrl.isNotEmpty()) {
                    // Progress indicator stays underneath until the image is drawn over it
                    CircularProgressIndicator(
                        color = LocalColors.current.text.base
                    )
                    // Fit keeps the whole image visible inside the box, and the corner radius is
                    // 24 percent of the shorter side.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(imageUrl)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(24)),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
        SpacerHeight(50)
    }
}
