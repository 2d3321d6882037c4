// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the SDK's video player, here over the platform VideoView.
package org.prebid.mobile.rendering.video;

import android.content.Context;
import android.widget.FrameLayout;

public class ExoPlayerView extends FrameLayout implements VideoPlayerView {
    private final android.widget.VideoView videoView;
    /** Follows the progress of the playing ad. */
    public final AdViewProgressUpdateTask C;

    public ExoPlayerView(Context context, long videoDurationMs) {
        super(context);
        videoView = new android.widget.VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        C = new AdViewProgressUpdateTask(videoDurationMs);
    }

    @Override
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /** Stops playback. */
    public void n() {
        videoView.stopPlayback();
    }

    /** Pauses a playing video and resumes a paused one. */
    public void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }
}
