package listeners;

/**
 * A group of listeners; events are applied to each listener in turn, and a batch event once per
 * listener with the flags of everything that happened in the batch.
 */
public interface ListenerGroup {
    interface Event {
        void invoke(Object listener);
    }

    interface BatchEvent {
        void onBatchDone(Object listener, EventFlags flags);
    }
}
