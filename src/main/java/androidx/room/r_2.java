package androidx.room;

/**
 * Enum outline of the app (not a Room class): the shrinker stores an enum constant as its
 * ordinal plus one.
 */
public final class r_2 {

    private r_2() {
    }

    /** The ordinal of the constant stored as {@code stored}. */
    public static int c(int stored) {
        if (stored == 0) {
            throw new NullPointerException("enum constant is null");
        }
        return stored - 1;
    }
}
