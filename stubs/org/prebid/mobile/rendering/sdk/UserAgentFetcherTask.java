// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): reads the web view user agent for ad requests.
package org.prebid.mobile.rendering.sdk;

public class UserAgentFetcherTask implements Runnable {
    /** The user agent, once read. */
    public static volatile String userAgent;

    @Override
    public void run() {
        userAgent = System.getProperty("http.agent");
    }
}
