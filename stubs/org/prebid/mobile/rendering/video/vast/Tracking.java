// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a VAST tracking element.
package org.prebid.mobile.rendering.video.vast;

public class Tracking {
    /** The event name. */
    public String a;
    /** The URL to call. */
    public String b;
}
