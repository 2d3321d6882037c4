package app.extensions;

/** Maps one value to another. */
public interface Extension {
    Object apply(Object value);
}
