/*
 * Finishes setting up the video screen once the media is prepared. It stores the duration, scales
 * the texture view to the video's size, starts playback, hides the spinner, shows the controls if
 * present and resumes at the saved position.
 */
package app.callbacks2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

import com.soltator.activities.VideoPlayActivity;
import com.soltator.helpers.VideoThumbnailPlayer;

public final class VideoPlayPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayActivity player;

    public VideoPlayPreparedListener(VideoPlayActivity videoPlayActivity) {
        this.player = videoPlayActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int def = VideoPlayActivity.DEFAULT_INT;

        VideoPlayActivity videoPlayActivity = this.player;
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // The duration is known only once the player is prepared, so it is stored here for later
        // use.
        videoPlayActivity.duration = mediaPlayer.getDuration();
        VideoThumbnailPlayer.scaleVideo(videoPlayActivity.textureView, videoWidth, videoHeight, false);

        // Playback starts on the activity's own player field, not on the callback argument.
        videoPlayActivity.mediaPlayer.start();
        videoPlayActivity.progressBar.setVisibility(View.GONE);
        MediaController mediaController = videoPlayActivity.mediaController;
        // The controller may be absent, so it is shown only if set.
        if (mediaController != null) {
            mediaController.show();
        }
        // The seek happens after start, so playback resumes at currentPosition. A value of 0 plays
        // from the beginning.
        videoPlayActivity.mediaPlayer.seekTo(videoPlayActivity.currentPosition);
    }
}
