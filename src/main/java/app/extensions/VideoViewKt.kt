/*
 * Plays a raw video resource in a looping VideoView. When a lifecycle is given, the view's
 * playback is tied to that lifecycle through an observer.
 */
package app.extensions

import android.net.Uri
import android.widget.VideoView
import androidx.annotation.RawRes
import androidx.lifecycle.Lifecycle

fun VideoView.setVideoResource(@RawRes videoId: Int, lifecycle: Lifecycle?) {
    val videoUri = Uri.parse("android.resource://${context.packageName}/$videoId")
    setVideoURI(videoUri)
    setAudioFocusRequest(0)
    start()
    setOnPreparedListener(VideoPreparedListener(loopVideo = true))
    lifecycle?.addObserver(VideoViewLifecycleObserver(this, lifecycle))
}
