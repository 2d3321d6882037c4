/*
 * Converts between a Currency and the ISO 4217 code greenDAO stores for it, and passes null
 * through unchanged in both directions.
 */
package com.soltator.databasemanager.databaseconverters;

import java.util.Currency;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a currency as its ISO 4217 code. An unknown code reads back as null.
 */
public class CurrencyConverter implements PropertyConverter<Currency, String> {

    @Override
    public Currency convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            // Currency.getInstance throws IllegalArgumentException for a code outside ISO 4217,
            // which the catch below turns into null.
            return Currency.getInstance(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(Currency entityProperty) {
        return entityProperty == null ? null : entityProperty.getCurrencyCode();
    }
}
