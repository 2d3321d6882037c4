package androidx.room;

/**
 * String outline of the app (not a Room class).
 */
public final class j_2 {

    private j_2() {
    }

    /** {@code prefix} followed by the string form of {@code value}. */
    public static String a(String prefix, Object value) {
        return prefix + value;
    }
}
