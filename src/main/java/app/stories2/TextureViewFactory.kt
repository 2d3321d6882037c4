/*
 * Builds the TextureView for a video story and also creates its player, storing it in the shared
 * state that the update, reset and lifecycle callbacks read.
 */
package app.stories2

import android.content.Context
import android.media.MediaPlayer
import android.view.TextureView
import androidx.compose.runtime.MutableState
import com.soltator.helpers.VideoThumbnailPlayer
import app.wine.VideoStoryViewItem

/**
 * Create the factory
 */
class TextureViewFactory(
    private val storyItem: VideoStoryViewItem,
    private val startStoryCallback: (duration: Long?) -> Unit,
    private val playerState: MutableState<VideoThumbnailPlayer?>
) : Function1<Context, TextureView> {
    override fun invoke(context: Context): TextureView {
        val textureView = TextureView(context)
        // A null isFullScreen counts as not full screen, so the view is scaled up in that case
        // too.
        if (storyItem.isFullScreen != true) {
            textureView.scaleX = 1.24f
            textureView.scaleY = 1.24f
        }
        val videoThumbnailPlayer = VideoThumbnailPlayer(
            MediaPlayer(),
            context,
            storyItem.videoUrl ?: "",
            textureView,
            null
        )
        videoThumbnailPlayer.looping = false
        // The story's start callback becomes the player's duration handler and receives a possibly
        // null duration.
        videoThumbnailPlayer.onDurationReady = startStoryCallback
        playerState.value = videoThumbnailPlayer
        return textureView
    }
}
