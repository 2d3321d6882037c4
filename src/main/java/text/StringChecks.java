package text;

/** String tests the app shares. */
public final class StringChecks {
    private StringChecks() {
    }

    /** Whether text contains part, comparing letters case-insensitively when ignoreCase is set. */
    public static boolean matches(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) {
            return false;
        }
        return ignoreCase ? text.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT)) : text.contains(part);
    }
}
