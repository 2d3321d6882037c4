/*
 * Plays a video URL full-screen on a TextureView, looping, through a MediaPlayer fed by a
 * VideoProxy stream URL. onCreate reads the URL from a link's "url" query parameter or the
 * EXTRA_NAME_VIDEO_URL extra and validates it. It sends youtu.be links to a custom tab and sets up
 * the MediaController. The player is created only when the texture's surface becomes available.
 * The activity serves as its own MediaPlayerControl: it passes calls to the player while one
 * exists and returns neutral values otherwise. The surface is released when the texture is
 * destroyed, and the player when the activity is destroyed.
 */
package com.soltator.activities;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.MediaController;

import videocache.VideoProxy;
import app.callbacks2.VideoPlayErrorListener;
import app.callbacks2.VideoPlayPreparedListener;

import com.soltator.helpers.CustomTabLauncher;
import com.soltator.helpers.MessageHelper;
import com.soltator.views.R;

/**
 * Plays a video from a URL on a TextureView, controlled by a MediaController.
 */
public class VideoPlayActivity extends BaseActivity
        implements TextureView.SurfaceTextureListener, MediaController.MediaPlayerControl {
    /**
     * Returned as the audio session id, so the controller gets no real session.
     */
    public static final int DEFAULT_INT = 0;

    public MediaController mediaController;
    /**
     * Read back from the saved state on recreation; 0 on a fresh start.
     */
    public int currentPosition = 0;
    public TextureView mTextureView;
    /** The same view as mTextureView. */
    public TextureView textureView;

    /** Opens a link outside the player, e.g. a clip the player cannot play. */
    public com.soltator.helpers.CustomTabLauncher getCustomTabLauncher() {
        return new com.soltator.helpers.CustomTabLauncher(this);
    }
    public View progressBar;
    public String videoUrl;
    public String streamUrl;
    public MediaPlayer mediaPlayer;
    private Surface videoSurface;

    /**
     * Given to the controller by getDuration instead of asking the player; it stays 0 until
     * assigned.
     */
    public int duration;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);

        if (getIntent().getData() != null) {
            videoUrl = getIntent().getData().getQueryParameter("url");
            // Copies the link's URL into the extra, so the extras branch below reads it the same
            // way for links and direct starts. A link without "url" stores null, which then fails
            // validation.
            getIntent().putExtra("EXTRA_NAME_VIDEO_URL", videoUrl);
        }

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            videoUrl = extras.getString("EXTRA_NAME_VIDEO_URL");

            // isValidUrl is false for null, so a missing URL shows the error message and closes
            // the screen.
            if (!URLUtil.isValidUrl(videoUrl)) {
                MessageHelper.showSnackbarRes(this, R.string.something_went_wrong_please_try_again_later);
                finish();
                return;
            }

            if ("youtu.be".equals(Uri.parse(videoUrl).getHost())) {
                // Short YouTube links are handed to the custom tab launcher instead of the player.
                CustomTabLauncher launcher = createCustomTabLauncher();
                launcher.url = videoUrl;
                launcher.openInCustomTab();

                finish();
                return;
            }

            // The player plays streamUrl. videoUrl is kept for the custom tab fallback in
            // onSurfaceTextureAvailable.
            streamUrl = new VideoProxy(getBaseContext()).getProxyUrl(videoUrl);
        }

        if (savedInstanceState != null) {
            // getInt returns 0 when no position was saved.
            currentPosition = savedInstanceState.getInt("current_position");
        }

        Window window = getWindow();
        window.setStatusBarColor(Color.BLACK);

        progressBar = findViewById(R.id.progress_bar);

        mTextureView = findViewById(R.id.video_view);
        textureView = mTextureView;
        // Playback setup is deferred until onSurfaceTextureAvailable, because the player needs a
        // Surface to render into.
        mTextureView.setSurfaceTextureListener(this);
        // A tap toggles the controller. The null check covers taps after onDestroy has cleared it.
        mTextureView.setOnClickListener(v -> {
            if (mediaController != null) {
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
            }
        });

        mediaController = new MediaController(this);
        mediaController.setMediaPlayer(this);
        // The controller positions itself over the video view.
        mediaController.setAnchorView(mTextureView);
        mediaController.setEnabled(true);
    }

    @Override public final void onDestroy() {
        // The player is stopped and released here. Clearing the field keeps the control methods
        // from touching a released player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaController = null;
        super.onDestroy();
    }

    @Override public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaPlayer != null) {
            // The position is saved only while a player exists. Otherwise nothing is stored, and
            // the restore reads 0.
            outState.putInt("current_position", mediaPlayer.getCurrentPosition());
        }
    }

    // ----------------- Media controller stuff -----------------

    @Override public final void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override public final void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override public final int getDuration() {
        return duration;
    }

    @Override public final int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override public final void seekTo(int i) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(i);
        }
    }

    @Override public final boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override public final int getBufferPercentage() {
        // Reported as fully buffered, so the controller shows no buffering gap.
        return 100;
    }

    @Override public final boolean canPause() {
        // Pausing and seeking in both directions are always offered; the calls do nothing while no
        // player exists.
        return true;
    }

    @Override public final boolean canSeekBackward() {
        return true;
    }

    @Override public final boolean canSeekForward() {
        return true;
    }

    @Override public final int getAudioSessionId() {
        return DEFAULT_INT;
    }

    // ----------------- Texture view stuff -----------------

    @Override public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new surface replaces any earlier player, so the old one is released first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getBaseContext(), Uri.parse(streamUrl));
            // The Surface is kept in videoSurface so onSurfaceTextureDestroyed can release it.
            Surface s = new Surface(surface);
            videoSurface = s;
            mediaPlayer.setSurface(s);
            mediaPlayer.setLooping(true);
            // prepareAsync returns at once. Readiness and errors arrive later through the two
            // listeners set next.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnErrorListener(new VideoPlayErrorListener(this));
            mediaPlayer.setOnPreparedListener(new VideoPlayPreparedListener(this));
        } catch (Exception e) {
            // Any failure while setting up the player falls back to opening the original URL in a
            // custom tab and closes the player screen.
            Log.e("VideoPlayActivity", "Exception", e);

            CustomTabLauncher launcher = createCustomTabLauncher();
            launcher.url = videoUrl;
            launcher.openInCustomTab();

            finish();
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture; the Surface built on it
        // is released here.
        if (mediaPlayer != null) {
            // Detaching the surface first stops the player from rendering into a Surface that is
            // about to be released.
            mediaPlayer.setSurface(null);
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
