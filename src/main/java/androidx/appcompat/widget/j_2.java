package androidx.appcompat.widget;

/**
 * String outline of the app (not an appcompat class).
 */
public final class j_2 {

    private j_2() {
    }

    /** Joins the text and number parts in order. */
    public static String a(String first, int second, String third, int fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }
}
