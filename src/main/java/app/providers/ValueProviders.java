package app.providers;

/** Value suppliers. */
public final class ValueProviders {
    private ValueProviders() {
    }

    /** Supplies an int on demand. */
    public interface IntProvider {
        int get();
    }

    /** Supplies an int on demand, read as a value. */
    public interface IntValue {
        int getValue();
    }
}
