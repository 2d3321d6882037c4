package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a wine is sold by vintage, stored in WINE.VINTAGE_TYPE by its number (also its JSON value).
 */
public enum VintageType {
    @SerializedName("0")
    VINTAGE_WINE(0),
    @SerializedName("1")
    NON_VINTAGE(1),
    @SerializedName("2")
    MIXED_VINTAGE(2);

    private final int number;

    VintageType(int number) {
        this.number = number;
    }

    public int number() {
        return number;
    }

    /** The constant with this number, or null. */
    public static VintageType fromNumber(int number) {
        for (VintageType value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
