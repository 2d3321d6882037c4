// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): manages the creative of an ad view.
package org.prebid.mobile.rendering.views;

public class AdViewManager {
    /** Shows interstitials for the manager. */
    public interface AdViewManagerInterstitialDelegate {
    }
}
