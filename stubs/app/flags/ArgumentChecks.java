// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package app.flags;

/** Argument checks. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
