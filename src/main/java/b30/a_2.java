package b30;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A map from each key to the collection of values put under it; subclasses choose the kind of
 * collection and the backing map (and with it the key order).
 */
public abstract class a_2<K, V> {
    private final Map<K, Collection<V>> map;

    protected a_2(Map<K, Collection<V>> map) {
        this.map = map;
    }

    /** A new, empty collection for the values of one key. */
    public abstract Collection<V> a();

    /** Adds the value to the key's collection, making the collection on the key's first value. */
    public boolean put(K key, V value) {
        Collection<V> values = map.get(key);
        if (values == null) {
            values = a();
            map.put(key, values);
        }
        return values.add(value);
    }

    /** Each key with the collection of its values, in the backing map's order. */
    public Set<Map.Entry<K, Collection<V>>> entrySet() {
        return map.entrySet();
    }
}
