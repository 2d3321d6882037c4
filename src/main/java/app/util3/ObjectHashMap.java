package app.util3;

/**
 * An object-based hash map with chaining buckets.
 */
public final class ObjectHashMap {

    public static final class Entry {

        public final int hash;

        public Object value;

        /**
         * The next entry in the same bucket.
         */
        public Entry next;

        public Entry(int hash, String value, Entry next) {
            this.hash = hash;
            this.value = value;
            this.next = next;
        }
    }

    public Entry[] table;

    public int threshold;

    public int size;

    public ObjectHashMap() {
        // 20 buckets to start. The threshold is (int)(20 * 0.75) = 15.
        table = new Entry[20];
        threshold = (int) ((float) 20 * 0.75f);
    }

}
