/*
 * Plays a video URL into a TextureView through a caching proxy and can show a mini thumbnail in an
 * ImageView. setUp builds the proxy and installs a surface listener. Whenever a surface becomes
 * available, the player is reset, pointed at the proxy URL and prepared asynchronously.
 * VideoPreparedListener then sizes the view, fades it in and starts it. release shuts down the
 * proxy and ends the player.
 */
package com.soltator.helpers

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView

/**
 * Wrapper for a TextureView with a MediaPlayer for a quick and easy implementation of
 * video content with artwork or posters.
 */
class VideoThumbnailPlayer(
    val mediaPlayer: MediaPlayer,
    val context: Context,
    val videoUrl: String,
    val parallaxVideo: TextureView,
    val thumbnailView: ImageView?
) {

    /**
     * Read when a surface becomes available, so a change made after setUp still applies to later
     * surfaces.
     */
    var looping = true
    var onDurationReady: ((Long) -> Unit)? = null
    lateinit var proxy: com.danikula.videocache.HttpProxyCacheServer

    fun setUp() {
        // Any exception during setup is swallowed.
        try {
            proxy = com.danikula.videocache.HttpProxyCacheServer(context)
            val proxyUrl = proxy.getProxyUrl(videoUrl)

            // The thumbnail is taken from the proxy URL, not from videoUrl directly.
            thumbnailView?.let { imv ->
                ThumbnailUtils.createVideoThumbnail(proxyUrl, MediaStore.Video.Thumbnails.MINI_KIND)?.apply { imv.setImageBitmap(this) }
            }

            /* video player */
            parallaxVideo.visibility = View.VISIBLE
            parallaxVideo.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                private var videoSurface: Surface? = null

                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    try {
                        // Resetting first lets the same player be reused each time the TextureView
                        // hands over a new surface.
                        mediaPlayer.reset()
                        mediaPlayer.setDataSource(proxyUrl)
                        // The previous Surface is released before a new one wraps the new texture.
                        videoSurface?.release()
                        videoSurface = Surface(surfaceTexture).also { mediaPlayer.setSurface(it) }
                        mediaPlayer.isLooping = looping
                        mediaPlayer.prepareAsync()
                        mediaPlayer.setOnPreparedListener(VideoPreparedListener(this@VideoThumbnailPlayer))
                    } catch (exception: Exception) {   /* ignore */  }
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
                // Detaches the player before releasing the Surface. Returning true tells
                // TextureView to release the SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    try { mediaPlayer.setSurface(null) } catch (e: IllegalStateException) { }
                    videoSurface?.release()
                    videoSurface = null
                    return true
                }
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
        } catch (e: Exception) { }
    }

    fun release() {
        proxy.shutdown()
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    companion object {
        const val DEFAULT_OFFSET: Int = 0

        @JvmStatic
        fun scaleVideo(view: TextureView, videoWidth: Int, videoHeight: Int, autoCrop: Boolean) {
            ViewportFitter.fitToAspect(view, videoWidth, videoHeight, autoCrop)
        }
    }

    /**
     * Scales the TextureView's content to the video's aspect ratio and centres it. The aspect
     * ratio is height divided by width.
     */
    object ViewportFitter {
        @JvmStatic
        fun fitToAspect(videoView: TextureView, videoWidth: Int, videoHeight: Int, autoCrop: Boolean) {
            val viewWidth = videoView.width
            val viewHeight = videoView.height
            val aspectRatio = videoHeight.toDouble() / videoWidth

            val newWidth: Int
            val newHeight: Int

            // autoCrop always fills the width. Example: view 1080x1920, video 1920x1080, ratio
            // 0.5625. The width branch gives 1080x607, an offset of yoff = 656, and a y scale of
            // 607/1920. With view 1080x500 and no autoCrop, 607 > 500, so the height branch gives
            // 888x500 with xoff = 96.
            if (autoCrop || viewHeight > (viewWidth * aspectRatio).toInt()) {
                //Resize TextureView to fill width
                newWidth = viewWidth
                newHeight = (viewWidth * aspectRatio).toInt()
            } else {
                //Resize TextureView to fill height
                newWidth = (viewHeight / aspectRatio).toInt()
                newHeight = viewHeight
            }

            val xoff = (viewWidth - newWidth) / 2
            val yoff = (viewHeight - newHeight) / 2

            val startY = DEFAULT_OFFSET
            val matrix = Matrix()
            videoView.getTransform(matrix)

            // setScale replaces whatever getTransform put in the matrix, so earlier transforms do
            // not carry over.
            matrix.setScale(newWidth.toFloat() / viewWidth, newHeight.toFloat() / viewHeight)
            // DEFAULT_OFFSET is added to the vertical offset. At 0 it changes nothing.
            matrix.postTranslate(xoff.toFloat(), yoff.toFloat() + startY)

            videoView.setTransform(matrix)
        }
    }

}
