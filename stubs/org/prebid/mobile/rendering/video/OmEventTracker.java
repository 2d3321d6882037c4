// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the Open Measurement tracker; the stand-in has no OM SDK to report to.
package org.prebid.mobile.rendering.video;

public class OmEventTracker {
}
