package pricing;

/** Told the outcome of a price report. */
public interface Callback {
    void onReported(boolean success);
}
