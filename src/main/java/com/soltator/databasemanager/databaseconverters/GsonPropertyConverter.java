/*
 * Generic greenDAO converter that writes a column value as Gson JSON and reads it back as the Type
 * given to the constructor; the subclasses pass either a class or a TypeToken type for lists.
 */
package com.soltator.databasemanager.databaseconverters;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores an object column as JSON text. Text that does not parse reads back as null.
 */
public class GsonPropertyConverter<T> implements PropertyConverter<T, String> {
    private static final Gson GSON = new Gson();
    /**
     * A full Type rather than a Class, so that List<CarrierService> reads back with typed
     * elements.
     */
    private final Type type;

    public GsonPropertyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return GSON.fromJson(databaseValue, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(T entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty, type);
    }
}
