package app.events;

/**
 * Receives a value once it is available.
 */
public interface Observer {
    void accept(Object value);
}
