/*
 * Shows a video story as a rounded card that hosts a TextureView player, with an optional link
 * button below. One remembered slot holding the player is shared by all parts. The view factory
 * fills it, the update callback starts playback from it, and lifecycle events pause or resume it.
 * View reset, view release and lifecycle destroy each clear it through releasePlayer.
 */
package app.stories2

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.soltator.helpers.VideoThumbnailPlayer
import app.wine.StoryType
import app.wine.VideoStoryViewItem
import app.ui.button.StoryButton
import ui.theme.AppTheme
import ui.theme.colors
import app.stories.ActionItem
import app.stories.StoryActionType

@Composable
fun showVideoStoryItem(
    videoStoryViewItem: VideoStoryViewItem,
    startStory: (duration: Long?) -> Unit,
    onAction: (ActionItem) -> Unit
) {
    // remember keeps the same state object across recompositions, so the factory, the callbacks
    // and the observer all share one player slot.
    val mutableVideoPlayerHelper: MutableState<VideoThumbnailPlayer?> = remember { mutableStateOf(null) }
    // Forward lifecycle events of the host to the player.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if a different owner arrives, the old observer is removed
    // before a new one is added to the new owner.
    DisposableEffect(lifecycleOwner) {
        val observer = PlayerLifecycleObserver(mutableVideoPlayerHelper)
        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)

        /** When the effect leaves the Composition,
         *  remove the observer.
         */
        val onDispose = ObserverDisposable(lifecycleOwner, observer)
        // The lambda's last expression is its result, so Compose calls dispose on this object.
        onDispose
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        // Only an exact true means full screen, where weight gives the card all the height the
        // column has left. False or null gives a fixed 240dp card with 16dp side margins.
        Card(
            modifier = if (videoStoryViewItem.isFullScreen == true) {
                Modifier.fillMaxSize().weight(1f)
            } else {
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(240.dp)
            },
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = colors.background.secondary)
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = colors.text.primary)
                // The factory runs when the view is created. Update runs after it and, because it
                // reads the shared state, runs again when that state changes. onReset fires when
                // the view is reused and onRelease when it leaves composition.
                AndroidView(
                    factory = TextureViewFactory(videoStoryViewItem, startStory, mutableVideoPlayerHelper),
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black, RoundedCornerShape(24.dp)),
                    update = StartPlaybackIfPaused(mutableVideoPlayerHelper),
                    onReset = ReleasePlayerOnSurfaceLost(mutableVideoPlayerHelper),
                    onRelease = ReleasePlayerOnSurfaceGone(mutableVideoPlayerHelper)
                )
            }
        }
        // isNullOrEmpty hides the button for both null and empty text. A click reports an OpenLink
        // action for a video banner, carrying the story's link, which may be null.
        if (!videoStoryViewItem.buttonText.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            StoryButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .testTag("story_type_video_button"),
                text = videoStoryViewItem.buttonText ?: "",
                onClick = {
                    onAction.invoke(
                        ActionItem(
                            StoryActionType.OpenLink,
                            StoryType.VIDEO_BANNER,
                            videoStoryViewItem.link
                        )
                    )
                },
            )
            Spacer(modifier = Modifier.height(8.dp))
        } else {
            // With no button, a single 50dp gap takes the place of the button and its two 8dp
            // spacers.
            Spacer(modifier = Modifier.height(50.dp))
        }
    }
}

/**
 * Releases the shared player and empties the slot. Any exception is caught and logged at debug
 * level under the Story tag instead of propagating.
 */
fun releasePlayer(
    mutableVideoPlayerHelper: MutableState<VideoThumbnailPlayer?>
) {
    runCatching {
        mutableVideoPlayerHelper.value?.release()
        // Clearing the slot makes later lifecycle events and update calls find null and skip the
        // player.
        mutableVideoPlayerHelper.value = null
    }.onFailure {
        Log.d("Story", "StoryTypeVideo onFailure: " + it.message)
    }
}
