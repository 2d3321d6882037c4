package app.measure;

/** How a layout measures and places its children. */
public interface MeasurePolicy {
}
