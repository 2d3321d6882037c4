// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the minified TwitterCore, d() the instance
// and d its auth config. The stand-in is configured with no consumer key.
package com.twitter.sdk.android.core;

public class n_2 {
    private static n_2 instance;

    public final TwitterAuthConfig d = new TwitterAuthConfig("", "");

    public static synchronized n_2 d() {
        if (instance == null) {
            instance = new n_2();
        }
        return instance;
    }
}
