package app.events;

/**
 * A set of listeners that an event is delivered to one by one.
 */
public interface ListenerSet {
    /** Delivers the event to one listener of the set. */
    interface Listener {
        void invoke(Object listener);
    }
}
