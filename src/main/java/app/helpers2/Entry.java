package app.helpers2;

/**
 * A linked entry whose next link MiscUtils.compareAndSetField swaps atomically.
 */
public final class Entry {
    volatile Entry next;
}
