/*
 * Falls back to opening the video URL in a custom tab when playback fails, then closes the player
 * screen.
 */
package app.callbacks2;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;
import com.soltator.helpers.CustomTabLauncher;

public final class VideoPlayErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayActivity activity;

    public VideoPlayErrorListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer player, int i, int i2) {
        VideoPlayActivity activity = this.activity;
        String videoUrl = activity.videoUrl;
        CustomTabLauncher customTabLauncher = activity.getCustomTabLauncher();
        // The URL is stored on the launcher before opening, because openInCustomTab takes no
        // argument.
        customTabLauncher.url = videoUrl;
        customTabLauncher.openInCustomTab();
        activity.finish();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
