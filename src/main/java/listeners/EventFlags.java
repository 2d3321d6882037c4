package listeners;

import java.util.Arrays;

/**
 * The flags of the events that happened in one batch, in the order they were added.
 */
public final class EventFlags {
    private final int[] flags;

    public EventFlags(int... flags) {
        this.flags = Arrays.copyOf(flags, flags.length);
    }

    public int count() {
        return flags.length;
    }

    /** The flag at {@code index}, which must be below {@link #count()}. */
    public int get(int index) {
        if (index < 0 || index >= flags.length) {
            throw new IndexOutOfBoundsException("index " + index + ", count " + flags.length);
        }
        return flags[index];
    }
}
