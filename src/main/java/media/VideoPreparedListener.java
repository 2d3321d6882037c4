package media;

import android.media.MediaPlayer;

/** Starts playback as soon as the player is prepared. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
