// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): follows the progress of a playing video ad.
package org.prebid.mobile.rendering.video;

public class AdViewProgressUpdateTask {
    /** The last recorded position in ms. */
    public long a;
    /** The video's duration in ms. */
    public long c;
    /** The duration the VAST response allows in ms, -1 for no limit. */
    public long h = -1L;
    private boolean cancelled;

    public AdViewProgressUpdateTask(long videoDurationMs) {
        this.c = videoDurationMs;
    }

    /** Stops following the progress. */
    public void b() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
