/*
 * Starts the shared player through setUp whenever the view updates and the player is not already
 * playing.
 */
package app.stories2

import android.view.TextureView
import androidx.compose.runtime.MutableState
import com.soltator.helpers.VideoThumbnailPlayer

/**
 * this callback is used to trigger playback
 * only - if needed
 */
class StartPlaybackIfPaused(
    private val playerState: MutableState<VideoThumbnailPlayer?>
) : Function1<TextureView, Unit> {
    override fun invoke(view: TextureView) {
        view.toString()
        // A missing player counts as not playing; the safe call below then does nothing.
        val isPlaying = playerState.value?.mediaPlayer?.isPlaying ?: false
        if (!isPlaying) {
            playerState.value?.setUp()
        }
    }
}
