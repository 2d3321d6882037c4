/*
 * Acts as a texture-view callback that calls setUp on the current player unless it reports
 * playing; with no player it does nothing.
 */
package app.stories2

import android.view.TextureView
import androidx.compose.runtime.MutableState
import com.soltator.helpers.VideoThumbnailPlayer

class VideoPlaybackPauser(
    private val playerState: MutableState<VideoThumbnailPlayer?>
) : (TextureView) -> Unit {

    override fun invoke(textureView: TextureView) {
        textureView.toString()
        if (playerState.value?.mediaPlayer?.isPlaying == true) {
            // Already playing; nothing to do.
        } else {
            playerState.value?.setUp()
        }
    }
}
