/*
 * When the gatekeeper fragment's media player finishes, hides the fragment's video TextureView
 * with View.GONE so it no longer takes layout space.
 */
package app.callbacks4

import android.media.MediaPlayer
import android.view.TextureView
import android.view.View
import com.soltator.fragments.GatekeeperFragment

class GatekeeperVideoCompletionListener(
    val fragment: GatekeeperFragment
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        (fragment.binding.videoView as TextureView).visibility = View.GONE
    }
}
