/*
 * Once prepared, fits the fragment's TextureView to the video with scaleVideo, sets its vertical
 * scale, then starts the fragment's player.
 */
package app.callbacks4

import android.media.MediaPlayer
import android.view.TextureView
import com.soltator.fragments.GatekeeperFragment
import com.soltator.helpers.VideoThumbnailPlayer

class GatekeeperVideoPreparedListener(
    val fragment: GatekeeperFragment
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        val videoWidth = mediaPlayer.videoWidth
        val videoHeight = mediaPlayer.videoHeight
        val thumbnailView = fragment.binding.videoView as TextureView
        VideoThumbnailPlayer.scaleVideo(thumbnailView, videoWidth, videoHeight, true)
        // The larger height is always divided by the smaller, so the result is at least 1: view
        // 1200 with video 600 gives 2.0, and view 600 with video 1200 also gives 2.0.
        val scaleY = when {
            thumbnailView.height > videoHeight -> thumbnailView.height * 1f / videoHeight
            else -> videoHeight * 1f / thumbnailView.height
        }
        thumbnailView.scaleY = scaleY
        thumbnailView.scaleY = scaleY
        fragment.mediaPlayer.start()
    }
}
