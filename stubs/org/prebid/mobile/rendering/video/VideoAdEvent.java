// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.rendering.video;

public class VideoAdEvent {
    public enum Event {
        AD_CREATIVEVIEW,
        AD_START,
        AD_FIRSTQUARTILE,
        AD_MIDPOINT,
        AD_THIRDQUARTILE,
        AD_COMPLETE,
        AD_MUTE,
        AD_UNMUTE,
        AD_PAUSE,
        AD_RESUME,
        AD_FULLSCREEN,
        AD_EXITFULLSCREEN,
        AD_SKIP,
        AD_IMPRESSION,
        AD_CLICK,
        AD_ERROR
    }
}
