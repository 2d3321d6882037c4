package com.soltator.databasemanager.databaseconverters;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores an enum column as its constant name. A name that no longer matches a constant reads back
 * as null instead of failing the whole row.
 */
public class EnumNameConverter<E extends Enum<E>> implements PropertyConverter<E, String> {
    private final Class<E> type;

    public EnumNameConverter(Class<E> type) {
        this.type = type;
    }

    @Override
    public E convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            return Enum.valueOf(type, databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(E entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
