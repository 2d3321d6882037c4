// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.rendering.models.ntv;

public class NativeEventTracker {
    public enum EventType {
        IMPRESSION,
        VIEWABLE_MRC50,
        VIEWABLE_MRC100,
        VIEWABLE_VIDEO50,
        OMID
    }
}
