package app.json;

import com.google.gson.Gson;

/** The shared Gson instance. */
public final class GsonProvider {
    public static final Gson GSON = new Gson();

    private GsonProvider() {
    }
}
