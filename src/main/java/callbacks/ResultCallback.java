package callbacks;

/**
 * Receives the outcome of loading a market band: the items on success, nothing on failure.
 */
public interface ResultCallback {
    void onSuccess(Object... result);

    void onError();
}
