package com.soltator.helpers;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;

import java.util.ArrayList;
import java.util.Locale;

import app.defaults.UserHelper;
import database.DatabaseHelper;

/**
 * Country names and flags for ISO country codes, and the wine countries kept in the local
 * database.
 */
public final class CountryNames {
    /** How many countries "top wine producing countries" lists. */
    private static final int TOP_COUNT = 10;

    private CountryNames() {
    }

    /** The country's name in the device language ("fr" gives "France"); the code itself when unknown. */
    public static String getCountryName(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        String name = new Locale("", countryCode.toUpperCase(Locale.ROOT)).getDisplayCountry();
        return TextUtils.isEmpty(name) ? countryCode : name;
    }

    public static String getDisplayName(String countryCode) {
        return getCountryName(countryCode);
    }

    public static String getName(String countryCode) {
        return getCountryName(countryCode);
    }

    /** The flag emoji of a two-letter country code, or "" for anything else. */
    public static String getFlag(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) {
            return "";
        }
        String code = countryCode.toUpperCase(Locale.ROOT);
        StringBuilder flag = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            char c = code.charAt(i);
            if (c < 'A' || c > 'Z') {
                return "";
            }
            flag.appendCodePoint(0x1F1E6 + (c - 'A'));
        }
        return flag.toString();
    }

    /** True when the user's market sells wine in the app. */
    public static boolean isMarketplaceEnabled() {
        return UserHelper.getMarketSettings().getHas_vc();
    }

    /** True when the user's market has any market feature (checkout or deals). */
    public static boolean isEnabled() {
        return UserHelper.hasMarketFeatures();
    }

    /** Stores the country, replacing the row with the same name. */
    public static void saveCountry(Country country) {
        if (country == null || country.getName() == null) {
            return;
        }
        CountryDao dao = DatabaseHelper.getDaoSession().getCountryDao();
        dao.queryBuilder().where(CountryDao.Properties.Name.eq(country.getName()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        Country row = new Country(country.getCode(), country.getName(), country.getSeo_name(), country.getWines_count(),
                country.getRegions_count(), country.getId());
        dao.insert(row);
    }

    public static void save(Country country) {
        saveCountry(country);
    }

    public static void syncCountry(Country country) {
        saveCountry(country);
    }

    /** The countries with the most wines, most first. */
    public static ArrayList<Country> getTopCountries() {
        return new ArrayList<>(DatabaseHelper.getDaoSession().getCountryDao().queryBuilder()
                .orderDesc(CountryDao.Properties.Wines_count).limit(TOP_COUNT).list());
    }

    /** All stored countries by name. */
    public static ArrayList<Country> getAllCountries() {
        return new ArrayList<>(DatabaseHelper.getDaoSession().getCountryDao().queryBuilder()
                .orderAsc(CountryDao.Properties.Name).list());
    }
}
