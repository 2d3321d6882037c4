package com.soltator.jsonModels;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;

/** The context of a feed entry: the parameters (ordinal value, style level, style) it refers to. */
public class ActivityItemContext implements Serializable {

    /** The header line shown above the entry in a feed, when the backend sends one. */
    public String title;
    public Parameters parameters = new Parameters();

    public static class Parameters implements Serializable {
        /** The count the entry celebrates, e.g. the 100th rating. */
        public int value;
        public long level_id;
        public long style_id;
    }

    /** Stores the context in its TEXT column as JSON. */
    public static class Converter implements PropertyConverter<ActivityItemContext, String> {
        private static final Gson GSON = new Gson();

        @Override
        public ActivityItemContext convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            ActivityItemContext context = GSON.fromJson(databaseValue, ActivityItemContext.class);
            if (context != null && context.parameters == null) {
                context.parameters = new Parameters();
            }
            return context;
        }

        @Override
        public String convertToDatabaseValue(ActivityItemContext entityProperty) {
            return entityProperty == null ? null : GSON.toJson(entityProperty);
        }
    }
}
