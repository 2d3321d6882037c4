package updates;

/** An update for an {@link UpdateManager}: the key first, its new value second. */
public final class UpdatePair {
    public final Object first;
    public final Object second;

    public UpdatePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
