/*
 * Maps a VintageType to the integer from its number() and back through VintageType.fromNumber,
 * keeping null as null both ways.
 */
package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.VintageType;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a VintageType column as its number.
 */
public class VintageTypeConverter implements PropertyConverter<VintageType, Integer> {

    @Override
    public VintageType convertToEntityProperty(Integer databaseValue) {
        // Only a non-null column reaches fromNumber, which receives the unboxed value.
        return databaseValue == null ? null : VintageType.fromNumber(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(VintageType entityProperty) {
        return entityProperty == null ? null : entityProperty.number();
    }
}
