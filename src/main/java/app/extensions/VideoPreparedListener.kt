package app.extensions

import android.media.MediaPlayer

/**
 * Sets looping on the prepared player; playback itself is started by the VideoView.
 */
class VideoPreparedListener(private val loopVideo: Boolean) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        player.isLooping = loopVideo
    }
}
