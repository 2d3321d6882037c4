package app.providers;

/** Small value suppliers. */
public final class Providers {
    private Providers() {
    }

    /** Supplies an int on demand. */
    public interface IntProvider {
        int getValue();
    }
}
