// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): asks the Prebid server for its status. No Prebid server is configured
// for the stand-in, so the answer is the failure message the notifier reports.
package org.prebid.mobile.rendering.sdk;

import java.util.concurrent.Callable;

public class StatusRequester implements Callable<String> {
    /** Null when the server is up, else what went wrong. */
    @Override
    public String call() {
        return "Prebid server status: no Prebid server is configured";
    }
}
