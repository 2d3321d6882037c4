// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the minified persisted session manager, c the
// sessions by user id, e() restores them. Nobody can sign in to the stand-in, so none are stored.
package com.twitter.sdk.android.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class e_2 {
    public final Map<Long, TwitterSession> c = new ConcurrentHashMap<>();
    private volatile boolean restored;

    /** Restores the stored sessions once. */
    public synchronized void e() {
        restored = true;
    }
}
