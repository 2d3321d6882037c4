package app.dispatch;

import java.util.AbstractMap;
import java.util.Map;

public final class WineResultsFragment {
    private WineResultsFragment() {
    }

    /** One result row. */
    public interface Item {
    }

    /** The row keyed by its position. */
    public static Map.Entry<Integer, Item> entry(int key, Item item) {
        return new AbstractMap.SimpleImmutableEntry<>(key, item);
    }
}
