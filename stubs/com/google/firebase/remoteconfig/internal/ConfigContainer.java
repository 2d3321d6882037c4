// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): one
// stored set of config values.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigContainer {
    /** The values, by key. */
    public final JSONObject b;

    /** The A/B-testing experiments that came with the values; the stand-in fetches none. */
    private final JSONArray abtExperiments = new JSONArray();

    public ConfigContainer(JSONObject configs) {
        this.b = configs;
    }

    public JSONArray getAbtExperiments() {
        return abtExperiments;
    }
}
