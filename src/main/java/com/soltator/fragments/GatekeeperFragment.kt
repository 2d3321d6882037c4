/*
 * Plays an easter-egg screen. onCreateView checks for a multi-touch effect view, a sine scroller
 * and a video TextureView, then builds the binding. It also sets the effect's frame rate from the
 * FPS argument, scrolls a fixed message and registers the fragment as the video surface listener.
 * When the surface becomes available, a fixed video is routed through VideoProxy into a
 * MediaPlayer drawing on it. Surface teardown detaches and frees the Surface, and onDestroy frees
 * the proxy and the player.
 */
package com.soltator.fragments

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.soltator.views.MultiTouchEffectTextureView
import com.soltator.views.SineScrollerView
import gatekeeperbinding.GatekeeperBinding
import videocache.VideoProxy
import soltator.web.app.R
import androidx.viewbinding.ViewBindings

/**
 * Gatekeeper easter egg.
 *
 */

class GatekeeperFragment : Fragment(), TextureView.SurfaceTextureListener {

    lateinit var binding: GatekeeperBinding
    /**
     * Both are assigned only in onSurfaceTextureAvailable. onDestroy releases them only if that
     * callback has run.
     */
    internal lateinit var mediaPlayer: MediaPlayer
    private lateinit var proxy: VideoProxy
    /**
     * The Surface wrapped around the current SurfaceTexture, kept so that
     * onSurfaceTextureDestroyed can release it; null while no texture is live.
     */
    private var videoSurface: Surface? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_gatekeeper, container, false)

        // Id of the required child being looked up, reported if it is missing
        var missingId = R.id.multi_touch_effect
        // missingId tracks the lookup in progress, so the exception names the first view absent; a
        // layout missing only the video view reports R.id.video's name.
        val multiTouchEffectTextureView =
            ViewBindings.findChildViewById<MultiTouchEffectTextureView>(rootView, R.id.multi_touch_effect)
        if (multiTouchEffectTextureView != null) {
            missingId = R.id.sine_scroller
            val sineScrollerView = ViewBindings.findChildViewById<SineScrollerView>(rootView, R.id.sine_scroller)
            if (sineScrollerView != null) {
                missingId = R.id.video
                val videoView = ViewBindings.findChildViewById<TextureView>(rootView, R.id.video)
                if (videoView != null) {
                    binding = GatekeeperBinding(rootView as ConstraintLayout, multiTouchEffectTextureView,
                        sineScrollerView, videoView, 2)

                    // With no arguments, the frame rate is left unchanged; with arguments lacking
                    // FPS, getInt returns 0 and that 0 is passed on.
                    arguments?.let {
                        val fps = it.getInt("FPS")
                        (binding.multiTouchEffectTextureView as MultiTouchEffectTextureView).setFrameRate(fps)
                    }

                    (binding.videoView as TextureView).surfaceTextureListener = this

                    (binding.sineScrollerView as SineScrollerView).setText(
                        "                             Congratulations - you hacked the app and found the secret :)... We are" +
                            " coding like its 1988 and having so much fun. We miss you... Hope this will make you" +
                            " laugh just a little bit. We'll throw in a few more crazy effects on this screen as we go through December." +
                            " Don't be a stranger - keep in touch!!!!!!!!!!!................................"
                    )

                    return binding.root
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        if (::proxy.isInitialized) proxy.release()
        if (::mediaPlayer.isInitialized) mediaPlayer.apply {
            release()
        }
        super.onDestroy()
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // This callback can fire again for a new texture, so any earlier proxy and player are
        // released before new ones replace them.
        if (::proxy.isInitialized) proxy.release()
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        proxy = VideoProxy(context)
        val url = "https://images.cdn.example/misc/easteregg/the_net_pi.mp4"
        // The player is given the URL returned by getProxyUrl, not the original one, so playback
        // goes through the proxy.
        val proxyUrl = proxy.getProxyUrl(url)

        mediaPlayer = MediaPlayer()
        mediaPlayer.apply {
            setDataSource(requireContext(), Uri.parse(proxyUrl))
            setSurface(Surface(surfaceTexture).also { videoSurface = it })
            // prepareAsync returns without waiting; playback begins only in the prepared listener,
            // which also sets the activity title for as long as the video plays.
            prepareAsync()
            setOnPreparedListener {

                activity?.title = "The Incredible PI - Gatekeeper"
                mediaPlayer.start()
            }
            // On completion the title reverts to the app name, undoing the change made when
            // playback started.
            setOnCompletionListener {

                activity?.title = getString(R.string.app_name)
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture; the Surface made from it
     * is released here.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The player is detached before the Surface is released, so it no longer renders into a
        // released surface.
        if (::mediaPlayer.isInitialized) mediaPlayer.setSurface(null)
        videoSurface?.release()
        videoSurface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }
}
