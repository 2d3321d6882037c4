package app.dispatch;

import java.util.ArrayList;
import java.util.List;

/** Collects entries in the order they are added. */
public final class Accumulator {
    public final List<Object> entries = new ArrayList<>();

    public void add(Object entry) {
        entries.add(entry);
    }
}
