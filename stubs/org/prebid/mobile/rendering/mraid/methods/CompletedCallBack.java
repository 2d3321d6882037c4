// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.rendering.mraid.methods;

/** Told when an MRAID action completes. */
public interface CompletedCallBack {
    void a();
}
