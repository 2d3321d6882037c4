package app.grid;

/** Grid layout settings that a screen supplies. */
public final class GridSpanHelper {
    private GridSpanHelper() {
    }

    /** How many spans a grid row has. */
    public interface SpanCountProvider {
        int getSpanCount();
    }
}
