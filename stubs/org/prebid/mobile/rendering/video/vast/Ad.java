// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a VAST ad.
package org.prebid.mobile.rendering.video.vast;

public class Ad {
    public InLine a;
    /** The ad id. */
    public String c;
}
