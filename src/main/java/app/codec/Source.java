package app.codec;

/** Where encoded data comes from. */
public interface Source {
}
