package app.dispatch3;

/**
 * Helpers for the app's int-coded enums, whose constants are the numbers 1..n (0 means unset).
 * A value "has the flag" of a constant when it is that constant; its ordinal is the number less
 * one, as switch statements and view types use it.
 */
public final class BitmaskHelper {
    private BitmaskHelper() {
    }

    /**
     * All constants of an int-coded enum with {@code count} members: 1..count.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static boolean hasFlag(int constant, int value) {
        return value == constant;
    }

    public static boolean matches(int constant, int value) {
        return value == constant;
    }

    public static boolean isSet(int constant, int value) {
        return value == constant;
    }

    /**
     * The 0-based position of a constant; an unset value (0) has none.
     */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("Enum value is unset");
        }
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int typeOf(int value) {
        return ordinal(value);
    }

    public static int getBits(int value) {
        return ordinal(value);
    }
}
