package app.grid;

/** A grid's column layout. */
public final class GridSpec {
    private GridSpec() {
    }

    /** How many columns the grid has. */
    public interface CountProvider {
        int getCount();
    }
}
