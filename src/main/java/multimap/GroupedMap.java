package multimap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map from each key to the list of values put under it, in insertion order; putting under a
 * key appends to its list.
 */
public final class GroupedMap<K, V> {
    private final Map<K, List<V>> groups = new LinkedHashMap<>();
    private final int expectedValuesPerKey;

    private GroupedMap(int expectedValuesPerKey) {
        this.expectedValuesPerKey = expectedValuesPerKey;
    }

    public static <K, V> GroupedMap<K, V> create(int expectedValuesPerKey) {
        return new GroupedMap<>(expectedValuesPerKey);
    }

    public synchronized void put(K key, V value) {
        List<V> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<>(expectedValuesPerKey);
            groups.put(key, group);
        }
        group.add(value);
    }

    /** Each key with its list of values. */
    public Set<Map.Entry<K, List<V>>> entrySet() {
        return groups.entrySet();
    }
}
