package text;

/** String building helpers. */
public final class Strings {
    private Strings() {
    }

    /** Joins the parts in order; a null part is written as "null", like string concatenation. */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
