// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.rendering.models;

public class TrackingEvent {
    public enum Events {
        IMPRESSION,
        CLICK
    }
}
