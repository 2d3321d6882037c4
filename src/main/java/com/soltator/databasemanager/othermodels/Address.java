package com.soltator.databasemanager.othermodels;

import android.content.res.Resources;

import com.soltator.helpers.UsStateUtils;

import java.io.Serializable;

/**
 * A postal address as the backend sends it (user, place, shipping and billing addresses).
 */
public class Address implements Serializable {

    public String name;
    public String street;
    public String street2;
    public String city;
    public String state;
    public String zip;
    public String country;

    /**
     * Maps a US state name to its two-letter code; anything else, such as a code or an unknown
     * name, comes back unchanged, and null stays null.
     */
    public static String getStateCode(String stateName, Resources resources) {
        return stateName == null ? null : UsStateUtils.INSTANCE.getStateCode(resources, stateName);
    }

    /**
     * Like {@link #getStateCode(String, Resources)}, but only for a US address: states of other
     * countries are returned as given.
     */
    public static String getStateCode(String state, String countryCode, Resources resources) {
        if (!"us".equalsIgnoreCase(countryCode)) {
            return state;
        }
        return getStateCode(state, resources);
    }

    /**
     * Maps a two-letter US state code to the state's name; anything else comes back unchanged,
     * and no state (none chosen yet) gives an empty name, as the titles that show it expect.
     */
    public static String getStateName(String stateCode, Resources resources) {
        return stateCode == null ? "" : UsStateUtils.INSTANCE.getStateName(resources, stateCode);
    }
}
