// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): SDK start-up.
package org.prebid.mobile.rendering.sdk;

public class SdkInitializer {
    /** Reads the user's stored consent; the stand-in keeps none, so there is nothing to read. */
    public static class UserConsentFetcherTask implements Runnable {
        @Override
        public void run() {
            org.prebid.mobile.LogUtil.d(3, "SdkInitializer", "No stored consent to read");
        }
    }
}
