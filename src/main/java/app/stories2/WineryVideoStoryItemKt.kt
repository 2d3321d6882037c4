/*
 * Lays out a winery video story: a rounded card that plays the story's video over a loading
 * spinner, then an optional winery name, an optional region-and-country line and an optional
 * read-more button. One remembered state holder for the player is shared by the lifecycle
 * observer, by the view factory that fills it, and by the reset, release and update callbacks, so
 * all of them act on the same player instance.
 */
package app.stories2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.search.SpacerHeight
import app.ui.button.PremiumTextButton
import app.wine.StoryType
import app.wine.WineryVideoStoryViewItem
import app.stories.ActionItem
import app.stories.StoryActionType
import com.soltator.helpers.VideoThumbnailPlayer
import com.soltator.views.R
import ui.theme.Typography
import ui.theme.AppColors.Companion.LocalColors

/**
 * startStory receives the duration reported by the player; onAction receives the read-more action.
 */
@Composable
fun WineryVideoStoryItem(wineryVideoStoryViewItem: WineryVideoStoryViewItem, startStory: (Long) -> Unit, onAction: (ActionItem) -> Unit) {

    // Starts null and is filled by VideoTextureFactory when the view is created; remember keeps
    // the same holder across recompositions.
    val videoPlayerState = remember { mutableStateOf<VideoThumbnailPlayer?>(null) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner: if it changes, the previous observer is removed through
    // LifecycleDisposable and a new one is registered.
    DisposableEffect(lifecycleOwner) {
        val observer = PlayerLifecycleObserver(videoPlayerState)
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleDisposable(lifecycleOwner, observer)
    }

    val colors = LocalColors.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = colors.surface.defaultValue),
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Box stacks its children in order, so the spinner sits beneath the video view
                // declared after it.
                CircularProgressIndicator(color = colors.text.primary)

                // AndroidView invokes the factory only when it creates the view, so the player is
                // built once per view rather than on every recomposition.
                AndroidView(
                    factory = VideoTextureFactory(playerState = videoPlayerState, story = wineryVideoStoryViewItem, startStory = startStory),
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent, RoundedCornerShape(24.dp)),
                    onReset = remember(videoPlayerState) { SurfaceReleaseCallback(playerState = videoPlayerState) },
                    onRelease = remember(videoPlayerState) { SurfaceDisposeCallback(playerState = videoPlayerState) },
                    update = remember(videoPlayerState) { VideoPlaybackPauser(playerState = videoPlayerState) }
                )
            }

        }
        // The name block, with its 32dp spacer, appears only for a non-null, non-empty winery
        // name.
        wineryVideoStoryViewItem.wineryName?.takeIf { it.isNotEmpty() }?.let { wineryName ->
            SpacerHeight(height = 32.dp)
            Text(
                text = wineryName ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("story_type_winery_name"),
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = Typography.headlineLarge()
            )
        }
        // Both region and country must be non-empty; that check is what lets the !! below pass
        // them into the formatted string.
        if (!wineryVideoStoryViewItem.regionName.isNullOrEmpty() && !wineryVideoStoryViewItem.countryName.isNullOrEmpty()) {
            SpacerHeight(height = 16.dp)
            Text(
                text = stringResource(R.string.winery_in_x_y, wineryVideoStoryViewItem.regionName!!, wineryVideoStoryViewItem.countryName!!),

                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("story_type_winery_in"),
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = Typography.bodyLarge()
            )
        }

        // Clicking emits an OpenWinery action tagged with the winery video banner source and no
        // payload, leaving navigation to the caller of onAction.
        if (wineryVideoStoryViewItem.showReadMore) {
            SpacerHeight(height = 24.dp)


            PremiumTextButton(
                modifier = Modifier
                    .align(Alignment.Start)
                    .fillMaxWidth()
                    .testTag("story_type_banner_button"),
                text = stringResource(R.string.read_more_caps),
                onClick = { onAction(
                    ActionItem(
                        kind = StoryActionType.OpenWinery,
                        source = StoryType.WINERY_VIDEO_BANNER,
                        payload = null
                    )
                ) },
            )
        }
    }
}
