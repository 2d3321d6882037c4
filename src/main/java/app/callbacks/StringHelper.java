package app.callbacks;

/**
 * Ends a toString() that was built with a StringBuilder.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String finish(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
