package com.soltator.databasemanager.databaseconverters;

import com.google.gson.Gson;

/**
 * JSON text for a column value, read back by the typed converter of that column.
 */
public final class JsonPropertyConverter {
    private static final Gson GSON = new Gson();

    private JsonPropertyConverter() {
    }

    public static String toJson(Object value) {
        return value == null ? null : GSON.toJson(value);
    }
}
