package app.stories2

import android.view.TextureView
import androidx.compose.runtime.MutableState
import com.soltator.helpers.VideoThumbnailPlayer

/**
 * this callback is used to release player
 *  when the view is reset for reuse
 */
class ReleasePlayerOnSurfaceLost(
    private val playerState: MutableState<VideoThumbnailPlayer?>
) : Function1<TextureView, Unit> {
    /**
     * Runs when the view is detached for reuse; releases and clears the shared player.
     */
    override fun invoke(view: TextureView) {
        releasePlayer(playerState)
    }
}
