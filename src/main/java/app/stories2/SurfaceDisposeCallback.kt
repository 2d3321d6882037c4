/*
 * Function object over a TextureView that, when invoked, hands the shared player state holder to
 * releasePlayer.
 */
package app.stories2

import android.view.TextureView
import androidx.compose.runtime.MutableState
import com.soltator.helpers.VideoThumbnailPlayer

internal class SurfaceDisposeCallback(
    private val playerState: MutableState<VideoThumbnailPlayer?>
) : (TextureView) -> Unit {
    override fun invoke(textureView: TextureView) {
        releasePlayer(playerState)
    }
}
