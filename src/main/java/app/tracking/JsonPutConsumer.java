/*
 * Copies map entries into a JSON object; trackEvent uses it to add the shared counters to each
 * event. Both arguments must be Strings, put replaces an existing key, and a JSONException is
 * logged instead of thrown.
 */
package app.tracking;

import android.util.Log;

import java.util.function.BiConsumer;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPutConsumer implements BiConsumer {
    public final JSONObject json;

    public JsonPutConsumer(JSONObject json) {
        this.json = json;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        String key = (String) obj;
        String value = (String) obj2;
        try {
            this.json.put(key, value);
        } catch (JSONException e2) {
            Log.e("b", "JSONException", e2);
        }
    }
}
