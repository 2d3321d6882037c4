// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the VAST ad verifications element.
package org.prebid.mobile.rendering.video.vast;

public class AdVerifications {
}
