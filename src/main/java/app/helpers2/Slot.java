package app.helpers2;

/** A cell of a lock-free queue, swapped in and out with compare-and-set. */
public class Slot {
    public volatile Object value;
}
