// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): one visibility check.
package org.prebid.mobile.rendering.models.internal;

import org.prebid.mobile.rendering.models.ntv.NativeEventTracker;
import org.prebid.mobile.rendering.utils.exposure.ViewExposure;

public class VisibilityTrackerResult {
    public final NativeEventTracker.EventType a;
    public final ViewExposure b;
    /** Whether the view counts as visible. */
    public final boolean c;
    /** Whether it just became visible for long enough. */
    public final boolean d;

    public VisibilityTrackerResult(NativeEventTracker.EventType eventType, ViewExposure exposure, boolean visible, boolean visibilityChanged) {
        this.a = eventType;
        this.b = exposure;
        this.c = visible;
        this.d = visibilityChanged;
    }
}
