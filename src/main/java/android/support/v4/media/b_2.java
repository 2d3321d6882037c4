package android.support.v4.media;

/**
 * String helper shared by the app (not a media class).
 */
public final class b_2 {

    private b_2() {
    }

    /** {@code prefix} followed by the decimal {@code value}. */
    public static String a(String prefix, int value) {
        return prefix + value;
    }

    /** {@code prefix} followed by the decimal {@code value}. */
    public static String b(String prefix, long value) {
        return prefix + value;
    }
}
