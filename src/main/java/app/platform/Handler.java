package app.platform;

/** Takes one value and acts on it (a consumer). */
public interface Handler {
    void accept(Object value);
}
