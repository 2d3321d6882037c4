// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package app.flags;

/** Argument checks. */
public final class q0_2 {
    private q0_2() {
    }

    public static void a(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
