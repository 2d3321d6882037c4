package app.composer;

import app.layout.LayoutNodeSetter;

/** Records the values of a composition and applies them to its layout nodes. */
public interface Composer {
    void recordValue(int value);

    /** Applies the value to the node being composed through the setter. */
    void applySetter(int value, LayoutNodeSetter setter);
}
