// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): fires tracking URLs.
package org.prebid.mobile.rendering.networking.tracking;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.prebid.mobile.LogUtil;

/**
 * A single shared instance fires tracking URLs as background GET requests on one worker thread,
 * skipping null or empty URLs and only logging failures.
 */
public final class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TrackingManager() {
    }

    /** The one manager. */
    public static TrackingManager c() {
        return INSTANCE;
    }

    /** Sends a GET to each URL in the background; failures are only logged. */
    public void a(List<String> urls) {
        List<String> copy = new ArrayList<>(urls);
        executor.execute(() -> {
            for (String url : copy) {
                if (url == null || url.isEmpty()) {
                    continue;
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    LogUtil.d(5, "TrackingManager", "Tracking failed for " + url + ": " + e.getMessage());
                }
            }
        });
    }
}
