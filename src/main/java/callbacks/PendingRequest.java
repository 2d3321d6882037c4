package callbacks;

/**
 * An adapter item that drops its loaded state when the list is reset.
 */
public interface PendingRequest {
    void onReset();
}
