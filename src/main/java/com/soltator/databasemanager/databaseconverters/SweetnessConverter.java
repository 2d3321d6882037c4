/*
 * Maps a WineSweetness to the integer from its number() and back through WineSweetness.fromNumber.
 */
package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.WineSweetness;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a WineSweetness column as its number.
 */
public class SweetnessConverter implements PropertyConverter<WineSweetness, Integer> {

    @Override
    public WineSweetness convertToEntityProperty(Integer databaseValue) {
        // A NULL column returns null without calling fromNumber; any other value is passed to it
        // unchanged.
        return databaseValue == null ? null : WineSweetness.fromNumber(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(WineSweetness entityProperty) {
        return entityProperty == null ? null : entityProperty.number();
    }
}
