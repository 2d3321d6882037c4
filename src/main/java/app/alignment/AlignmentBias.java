package app.alignment;

/** Where a child sits in its parent: each bias runs from -1 (start/top) to 1 (end/bottom). */
public final class AlignmentBias {
    public final float horizontal;
    public final float vertical;

    public AlignmentBias(float horizontal, float vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
