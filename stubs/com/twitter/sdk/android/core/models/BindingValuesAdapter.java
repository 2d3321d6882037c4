// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): reads a card's binding values: each entry is {"type": ..., "<type>_value": ...}.
package com.twitter.sdk.android.core.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Twitter Kit, this stub has no IMAGE case, so it drops IMAGE entries instead of reading
 * them as ImageValue.
 */
public class BindingValuesAdapter implements JsonDeserializer<BindingValues> {
    @Override
    public BindingValues deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Map<String, Object> values = new HashMap<>();
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonObject()) {
                    continue;
                }
                JsonObject value = entry.getValue().getAsJsonObject();
                String type = value.has("type") ? value.get("type").getAsString() : "";
                switch (type) {
                    case "STRING":
                        values.put(entry.getKey(), value.get("string_value").getAsString());
                        break;
                    case "BOOLEAN":
                        values.put(entry.getKey(), value.get("boolean_value").getAsBoolean());
                        break;
                    case "USER":
                        values.put(entry.getKey(), context.deserialize(value.get("user_value"), UserValue.class));
                        break;
                    default:
                        break;
                }
            }
        }
        return new BindingValues(values);
    }
}
