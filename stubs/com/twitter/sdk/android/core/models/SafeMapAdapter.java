// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): makes Gson read a missing or null map as an empty one.
package com.twitter.sdk.android.core.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public class SafeMapAdapter implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T read(JsonReader in) throws IOException {
                T value = delegate.read(in);
                if (value == null && Map.class.isAssignableFrom(type.getRawType())) {
                    return (T) Collections.emptyMap();
                }
                // A non-null map is returned as read, still modifiable, unlike Twitter Kit, which
                // wraps it in Collections.unmodifiableMap.
                return value;
            }
        };
    }
}
