package com.soltator.databasemanager.databaseconverters;

import com.google.gson.Gson;

/**
 * Converter for a user adventure's progress column: JSON text through the shared serializer.
 */
public class UseCaseController {
    public static final Serializer serializer = new Serializer();

    /** JSON (de)serialisation of column values. */
    public static final class Serializer {
        private final Gson gson = new Gson();

        public String serialize(Object value) {
            return value == null ? null : gson.toJson(value);
        }

        public Object deserialize(Class<?> type, String json) {
            return json == null ? null : gson.fromJson(json, type);
        }
    }
}
