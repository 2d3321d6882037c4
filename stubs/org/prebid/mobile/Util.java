// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): applies bid
// keywords to an ad request object.
package org.prebid.mobile;

import android.os.Bundle;

public final class Util {
    private Util() {
    }

    /** Puts the cache id on a Bundle ad object; other objects and a null id are left alone. */
    public static void e(Object adObject, String cacheId) {
        if (cacheId != null && adObject instanceof Bundle) {
            ((Bundle) adObject).putString("hb_cache_id_local", cacheId);
        }
    }
}
