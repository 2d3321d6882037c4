package com.soltator.databasemanager.databaseconverters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list of strings as a JSON array.
 */
public class StringListConverter2 extends GsonPropertyConverter<List<String>> {

    public StringListConverter2() {
        super(new TypeToken<List<String>>() {}.getType());
    }

    public List<String> fromJson(String json) {
        return convertToEntityProperty(json);
    }
}
