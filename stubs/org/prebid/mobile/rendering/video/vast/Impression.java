// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a VAST element.
package org.prebid.mobile.rendering.video.vast;

public class Impression {
    /** The element's text. */
    public String a;
}
