package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Sweetness of a wine, stored in WINE.SWEETNESS_ID by its number (also its JSON value).
 */
public enum WineSweetness {
    @SerializedName("1")
    DRY(1),
    @SerializedName("2")
    MEDIUM_DRY(2),
    @SerializedName("3")
    MEDIUM_SWEET(3),
    @SerializedName("4")
    SWEET(4);

    private final int number;

    WineSweetness(int number) {
        this.number = number;
    }

    public int number() {
        return number;
    }

    /** The constant with this number, or null. */
    public static WineSweetness fromNumber(int number) {
        for (WineSweetness value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
