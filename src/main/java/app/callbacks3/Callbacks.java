package app.callbacks3;

/**
 * Receiver of the dispatched state changes; {@link Listener} is the side that registered for them.
 */
public interface Callbacks {
    interface Listener {
    }
}
