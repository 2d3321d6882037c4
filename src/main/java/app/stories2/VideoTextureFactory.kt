/*
 * Builds the TextureView for a video story and attaches a new non-looping VideoThumbnailPlayer to
 * it. The player calls startStory once the duration is ready, and is published through the shared
 * state so the lifecycle and view callbacks can reach it.
 */
package app.stories2

import android.content.Context
import android.media.MediaPlayer
import android.view.TextureView
import androidx.compose.runtime.MutableState
import app.wine.WineryVideoStoryViewItem
import com.soltator.helpers.VideoThumbnailPlayer

internal class VideoTextureFactory(
    private val playerState: MutableState<VideoThumbnailPlayer?>,
    private val story: WineryVideoStoryViewItem,
    private val startStory: (Long) -> Unit
) : (Context) -> TextureView {
    override fun invoke(context: Context): TextureView {
        val textureView = TextureView(context)
        // Both axes are enlarged by 24%, so the video draws larger than the view's own bounds.
        val scaleFactor = 1.24f
        textureView.scaleX = scaleFactor
        textureView.scaleY = scaleFactor
        val player = VideoThumbnailPlayer(MediaPlayer(), context, story.videoUrl ?: "", textureView, null)
        player.looping = false
        player.onDurationReady = startStory
        playerState.value = player
        return textureView
    }
}
