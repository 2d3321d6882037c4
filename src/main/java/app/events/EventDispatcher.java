package app.events;

/**
 * Dispatches one event to each registered listener.
 */
public interface EventDispatcher {
    /** The event, applied to one listener at a time. */
    interface Event {
        void invoke(Object listener);
    }
}
