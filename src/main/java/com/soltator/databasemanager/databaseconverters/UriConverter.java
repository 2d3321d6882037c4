/*
 * Stores a Uri as its toString() text and rebuilds it with Uri.parse.
 */
package com.soltator.databasemanager.databaseconverters;

import android.net.Uri;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores an image address as its string form.
 */
public class UriConverter implements PropertyConverter<Uri, String> {

    /**
     * Static, so other code can produce the same text the column holds without a converter
     * instance.
     */
    public static String toDatabaseValue(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    @Override
    public Uri convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : Uri.parse(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(Uri entityProperty) {
        return toDatabaseValue(entityProperty);
    }
}
