package cache;

import android.os.SystemClock;
import android.util.LruCache;

/**
 * A size-bounded cache whose entries also expire: get returns null for an entry older than the
 * time to live, and drops it.
 */
public final class LruCache2<K, V> {
    private final LruCache<K, Entry<V>> entries;
    private final long timeToLiveMs;

    private static final class Entry<V> {
        final V value;
        final long storedAt;

        Entry(V value, long storedAt) {
            this.value = value;
            this.storedAt = storedAt;
        }
    }

    public LruCache2(int maxSize, long timeToLiveMs) {
        this.entries = new LruCache<>(maxSize);
        this.timeToLiveMs = timeToLiveMs;
    }

    public V get(K key) {
        Entry<V> entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() - entry.storedAt > timeToLiveMs) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    public void put(K key, V value) {
        entries.put(key, new Entry<>(value, SystemClock.elapsedRealtime()));
    }
}
