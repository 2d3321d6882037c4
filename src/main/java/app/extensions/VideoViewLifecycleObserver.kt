/*
 * Keeps a VideoView's playback in step with a lifecycle: it restarts playback on resume, pauses on
 * pause, and stops playback and unregisters itself on destroy. Each step runs inside runCatching,
 * so a playback error is logged rather than thrown out of the lifecycle callback.
 */
package app.extensions

import android.util.Log
import android.widget.VideoView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class VideoViewLifecycleObserver(private val videoView: VideoView, private val lifecycle: Lifecycle) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        runCatching {
            // The isPlaying check avoids restarting a video that is already running.
            if (!videoView.isPlaying) videoView.start()
        }.onFailure {
            Log.e("VideoView", "Error starting video playback", it)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        runCatching {
            if (videoView.isPlaying) videoView.pause()
        }.onFailure {
            Log.e("VideoView", "Error pausing video playback", it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        runCatching {
            if (videoView.isPlaying) videoView.stopPlayback()
            lifecycle.removeObserver(this)
        }.onFailure {
            Log.e("VideoView", "Error stopping video playback", it)
        }
    }
}
