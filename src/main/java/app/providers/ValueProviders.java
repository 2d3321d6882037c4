package app.providers;

/** Value suppliers. */
public final class ValueProviders {
    private ValueProviders() {
    }

    /** Supplies an int on demand. */
    public interface IntProvider {
        int get();
    }
}
