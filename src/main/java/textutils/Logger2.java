package textutils;

/** Joins pieces of text in the order given. */
public final class Logger2 {
    private Logger2() {
    }

    public static String join(String first, String separator, String last) {
        return first + separator + last;
    }

    public static String concat(String first, String separator, String last) {
        return join(first, separator, last);
    }
}
