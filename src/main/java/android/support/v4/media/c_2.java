package android.support.v4.media;

/**
 * String helpers shared by the app (not a media class).
 */
public final class c_2 {

    private c_2() {
    }

    /** {@code first} followed by {@code second}. */
    public static String c(String first, String second) {
        return first + second;
    }

    /** The builder's text followed by {@code separator} and {@code last}. */
    public static String d(StringBuilder builder, String separator, String last) {
        builder.append(separator);
        builder.append(last);
        return builder.toString();
    }

    /** A new builder starting with {@code start}. */
    public static StringBuilder e(String start) {
        return new StringBuilder(start);
    }
}
