// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile;

/** Told about clicks on a native ad. */
public interface PrebidNativeAdEventListener {
    void onAdClicked();
}
