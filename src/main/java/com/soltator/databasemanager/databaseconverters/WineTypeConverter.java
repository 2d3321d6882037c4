/*
 * Maps a WineType to its number() for storage and back through WineType.get.
 */
package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.WineType;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a WineType column as its number.
 */
public class WineTypeConverter implements PropertyConverter<WineType, Integer> {

    @Override
    public WineType convertToEntityProperty(Integer databaseValue) {
        // Reading uses WineType.get rather than a fromNumber method; a NULL column returns null
        // without calling it.
        return databaseValue == null ? null : WineType.get(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(WineType entityProperty) {
        return entityProperty == null ? null : entityProperty.number();
    }
}
