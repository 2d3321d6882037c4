// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the values of a card, by key.
package com.twitter.sdk.android.core.models;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BindingValues {
    private final Map<String, Object> values;

    public BindingValues(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    /** The value under the key, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }
}
