package util;

import androidx.core.util.Pair;

/**
 * A pair of values (so it also serves as a shared-element pair of view and transition name).
 * Callers read the two values under the names that fit their use: a bottle's image uri and its
 * placeholder resource, or the start and end colours of a gradient.
 */
public class BottleEntry<F, S> extends Pair<F, S> {
    public final F uri;
    public final S resId;
    public final F startColor;
    public final S endColor;

    public BottleEntry(F first, S second) {
        super(first, second);
        this.uri = first;
        this.resId = second;
        this.startColor = first;
        this.endColor = second;
    }
}
