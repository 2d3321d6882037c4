/*
 * create() builds one over an empty LinkedHashMap, which keeps keys in insertion order; a()
 * returns a new, empty ArrayList on each call.
 */
package app.di2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class ListMultimap<K, V> extends b30.a_2 {
    public static <K, V> ListMultimap<K, V> create() {
        return new ListMultimap<>(new LinkedHashMap<>());
    }

    public ListMultimap(LinkedHashMap<K, List<V>> linkedHashMap) {
        super(linkedHashMap);
    }

    @Override
    public final Collection a() {
        return new ArrayList<>();
    }
}
