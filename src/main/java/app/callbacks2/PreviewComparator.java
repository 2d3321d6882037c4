package app.callbacks2;

import java.util.Comparator;
import java.util.List;

import app.selnenia.SelneNiaLibraryFragment2;

/**
 * Keeps the coming-soon adventures in the order the fragment showed them before: items are ordered
 * by their position in the fragment's previous preview list, and new items go last.
 */
public final class PreviewComparator implements Comparator<Object> {
    public final SelneNiaLibraryFragment2 fragment;
    /** Kind 1: by position in {@code fragment.previewAdventures}. */
    public final int kind;

    public PreviewComparator(SelneNiaLibraryFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(position(first), position(second));
    }

    private int position(Object adventure) {
        List<?> previous = fragment.previewAdventures;
        int index = previous != null ? previous.indexOf(adventure) : -1;
        return index >= 0 ? index : Integer.MAX_VALUE;
    }
}
