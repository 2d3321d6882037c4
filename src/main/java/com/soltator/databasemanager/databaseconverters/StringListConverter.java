/*
 * Joins a string list with commas for storage and splits it back, keeping a null column apart from
 * an empty list.
 */
package com.soltator.databasemanager.databaseconverters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of strings as one comma-separated value, e.g. a wine's vintage mask.
 */
public class StringListConverter implements PropertyConverter<ArrayList<String>, String> {

    @Override
    public ArrayList<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // "".split(",") would give one empty element; an empty list is written by TextUtils.join
        // as "" and so reads back empty here.
        if (databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        // Elements must hold no comma: "1990,2000" reads as [1990, 2000].
        return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
    }

    @Override
    public String convertToDatabaseValue(ArrayList<String> entityProperty) {
        return entityProperty == null ? null : TextUtils.join(",", entityProperty);
    }
}
