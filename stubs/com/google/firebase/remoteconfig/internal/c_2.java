// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the
// config fetch handler, under its short name.
package com.google.firebase.remoteconfig.internal;

public class c_2 {
    /** What one fetch brought: the fetched configs, null when the server had nothing new. */
    public static final class a_2 {
        public final ConfigContainer fetchedConfigs;

        public a_2(ConfigContainer fetchedConfigs) {
            this.fetchedConfigs = fetchedConfigs;
        }
    }
}
