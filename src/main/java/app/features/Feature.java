package app.features;

/** A feature a component can offer. */
public interface Feature {
}
