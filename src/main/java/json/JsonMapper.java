package json;

import com.google.gson.Gson;

/** Maps JSON text to model classes with one shared Gson. */
public final class JsonMapper {
    public static final JsonMapper INSTANCE = new JsonMapper();

    private final Gson gson = new Gson();

    private JsonMapper() {
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }
}
