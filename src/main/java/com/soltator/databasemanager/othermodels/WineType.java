package com.soltator.databasemanager.othermodels;

/**
 * Wine colour/style family, stored in WINE.TYPE_ID by its number.
 */
public enum WineType {
    UNKNOWN(0),
    RED(1),
    WHITE(2),
    SPARKLING(3),
    ROSE(4),
    DESSERT(7),
    FORTIFIED(24);

    private final int number;

    WineType(int number) {
        this.number = number;
    }

    public int number() {
        return number;
    }

    /** The type with this number, or UNKNOWN. */
    public static WineType get(int number) {
        for (WineType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static WineType fromId(int id) {
        return get(id);
    }
}
