// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the local bid cache.
package org.prebid.mobile;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    /** Stores {@code content} and returns the id it is kept under, or null for no content. */
    public static String b(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        String cacheId = "Prebid_" + UUID.randomUUID();
        CACHE.put(cacheId, content);
        return cacheId;
    }
}
