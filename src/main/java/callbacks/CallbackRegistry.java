package callbacks;

/**
 * Holds the callbacks registered for later delivery; {@link Listener} marks a registered callback.
 */
public interface CallbackRegistry {
    interface Listener {
    }
}
