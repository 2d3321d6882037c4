/*
 * Drives the shared media player from host lifecycle events: resume restarts playback, pause halts
 * it, and destroy releases the player and clears the shared state. Each branch first checks that
 * the state holds a player and a media player, so events before creation or after release do
 * nothing.
 */
package app.stories2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.soltator.helpers.VideoThumbnailPlayer

class PlayerLifecycleObserver(
    private val playerState: MutableState<VideoThumbnailPlayer?>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                //  Resume here the player from onResume
                playerState.value?.mediaPlayer?.let { mediaPlayer ->
                    if (!mediaPlayer.isPlaying) {
                        // Seeking to 0 first means that returning to the screen replays the video
                        // from the start, not from where it paused.
                        mediaPlayer.seekTo(0)
                        mediaPlayer.start()
                    }
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                //  Pause here the player from onPause
                playerState.value?.mediaPlayer?.let { mediaPlayer ->
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                    }
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                //  Release the player
                releasePlayer(playerState)
            }
            else -> {
            }
        }
    }
}
