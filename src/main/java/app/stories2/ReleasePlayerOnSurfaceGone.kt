package app.stories2

import android.view.TextureView
import androidx.compose.runtime.MutableState
import com.soltator.helpers.VideoThumbnailPlayer

/**
 * this callback is used to release player
 *  when the view is released
 */
class ReleasePlayerOnSurfaceGone(
    private val playerState: MutableState<VideoThumbnailPlayer?>
) : Function1<TextureView, Unit> {
    /**
     * Runs when the view leaves composition; releases and clears the shared player.
     */
    override fun invoke(view: TextureView) {
        releasePlayer(playerState)
    }
}
