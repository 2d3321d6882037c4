// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): one
// stored set of config values.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public class ConfigContainer {
    /** The values, by key. */
    public final JSONObject b;

    public ConfigContainer(JSONObject configs) {
        this.b = configs;
    }
}
