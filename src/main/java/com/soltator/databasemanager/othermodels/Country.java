package com.soltator.databasemanager.othermodels;

/**
 * Countries the app treats specially, with the lower-case code that ApiClient.getCountryCode()
 * returns.
 */
public enum Country {
    US("us");

    public final String countryCode;

    Country(String countryCode) {
        this.countryCode = countryCode;
    }
}
