package android.support.v4.media;

/** String concatenation helper shared by the views. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
