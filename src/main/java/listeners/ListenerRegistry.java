package listeners;

/**
 * Registered listeners; an event is applied to each listener, and when a batch of events has been
 * delivered each listener is told which kinds of events it contained.
 */
public interface ListenerRegistry {
    interface Event {
        void invoke(Object listener);
    }

    interface BatchCallback {
        void onBatchFinished(Object listener, EventFlags flags);
    }
}
