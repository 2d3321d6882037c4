/*
 * Runs once the player is prepared: it reports the duration in milliseconds, fits the texture to
 * the video using the fill-width branch, fades the view in and starts playback.
 */
package com.soltator.helpers

import android.media.MediaPlayer

class VideoPreparedListener (private val videoPlayer: VideoThumbnailPlayer) :
    MediaPlayer.OnPreparedListener
{

    override fun onPrepared(player: MediaPlayer) {
        videoPlayer.onDurationReady?.invoke(player.duration.toLong())
        VideoThumbnailPlayer.ViewportFitter.fitToAspect(
            videoPlayer.parallaxVideo,
            player.videoWidth,
            player.videoHeight,
            true
        )
        videoPlayer.parallaxVideo.animate().alpha(1f).start()
        videoPlayer.mediaPlayer.start()
    }

}
