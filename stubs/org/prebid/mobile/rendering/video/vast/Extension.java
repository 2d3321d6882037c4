// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a VAST extension.
package org.prebid.mobile.rendering.video.vast;

public class Extension {
    public AdVerifications a;
}
