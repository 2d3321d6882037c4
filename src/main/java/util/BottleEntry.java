package util;

import androidx.core.util.Pair;

/**
 * A pair of values (so it also serves as a shared-element pair of view and transition name).
 * Callers read the two values under the names that fit their use: a bottle's image uri and its
 * placeholder resource, the start and end colours of a gradient, or a price range's bounds.
 */
public class BottleEntry<F, S> extends Pair<F, S> {
    public final F uri;
    public final S resId;
    public final F startColor;
    public final S endColor;
    public final F minPrice;
    public final S maxPrice;

    public BottleEntry(F first, S second) {
        super(first, second);
        this.uri = first;
        this.resId = second;
        this.startColor = first;
        this.endColor = second;
        this.minPrice = first;
        this.maxPrice = second;
    }
}
