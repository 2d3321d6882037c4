/*
 * Invoked with a TextureView, this function object passes the shared player state holder on to
 * releasePlayer.
 */
package app.stories2

import android.view.TextureView
import androidx.compose.runtime.MutableState
import com.soltator.helpers.VideoThumbnailPlayer

internal class SurfaceReleaseCallback(
    private val playerState: MutableState<VideoThumbnailPlayer?>
) : (TextureView) -> Unit {
    override fun invoke(textureView: TextureView) {
        releasePlayer(playerState)
    }
}
