package app.platform;

/** Delivery of one event to the listeners of a listener set. */
public final class Dispatch {

    private Dispatch() {
    }

    /** The event: called once for each listener, with that listener. */
    public interface Handler {
        void invoke(Object listener);
    }

}
