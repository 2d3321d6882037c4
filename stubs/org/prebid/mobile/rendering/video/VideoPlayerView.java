// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a video player.
package org.prebid.mobile.rendering.video;

public interface VideoPlayerView {
    /** The playback position in ms. */
    long getCurrentPosition();
}
