/*
 * Waits for a banner video to finish preparing, then sizes its view to the video's dimensions,
 * fades it in and starts playback.
 */
package market;

import android.media.MediaPlayer;

import com.soltator.helpers.VideoThumbnailPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoSurfaceListener owner;
    public final WineClubBannerBinder.WineClubBannerHolder holder;

    public VideoPreparedListener(VideoSurfaceListener videoSurfaceListener, WineClubBannerBinder.WineClubBannerHolder wineClubBannerHolder) {
        this.owner = videoSurfaceListener;
        this.holder = wineClubBannerHolder;
    }

    // Scales the video view to the video size, fades it in and starts playback
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoSurfaceListener videoSurfaceListener = this.owner;
        VideoThumbnailPlayer.scaleVideo(this.holder.videoView, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), true);
        // The fade runs for 500 ms from the view's current alpha to fully opaque.
        this.holder.videoView.animate().setDuration(500).alpha(1f).start();
        // Playback starts on the player kept by the owning surface listener, not through the
        // callback argument.
        videoSurfaceListener.owner.mediaPlayer.start();
    }
}
