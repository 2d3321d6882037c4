// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.api.data;

public enum AdFormat {
    BANNER,
    INTERSTITIAL
}
