// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): what one visibility checker looks for.
package org.prebid.mobile.rendering.models.internal;

import org.prebid.mobile.rendering.models.ntv.NativeEventTracker;

public class VisibilityTrackerOption {
    public final NativeEventTracker.EventType a;
    /** How long the view must stay visible, in ms. */
    public final long b;
    /** The visible share in percent, or for impressions the visible area in square dips. */
    public final int c;
    /** Whether the event was reported. */
    public boolean d;
    /** When the view became visible (uptime ms), Long.MIN_VALUE when it is not. */
    public long e = Long.MIN_VALUE;

    public VisibilityTrackerOption(NativeEventTracker.EventType eventType, long minimumVisibleMillis, int minimumVisible) {
        this.a = eventType;
        this.b = minimumVisibleMillis;
        this.c = minimumVisible;
    }
}
