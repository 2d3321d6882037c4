// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the view that shows a video creative.
package org.prebid.mobile.rendering.video;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoCreativeView extends FrameLayout {
    private VideoPlayerView videoPlayerView;

    public VideoCreativeView(Context context) {
        super(context);
    }

    public VideoPlayerView getVideoPlayerView() {
        return videoPlayerView;
    }

    public void setVideoPlayerView(ExoPlayerView player) {
        removeAllViews();
        addView(player);
        videoPlayerView = player;
    }

    /** Click on the video: pauses or resumes it. */
    public void a() {
        if (videoPlayerView instanceof ExoPlayerView) {
            ((ExoPlayerView) videoPlayerView).togglePlayback();
        }
    }
}
