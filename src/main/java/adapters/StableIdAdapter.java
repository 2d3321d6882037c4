package adapters;

import adapters.ListBindAdapter;

/**
 * Adapter whose item ids are derived from the view type and the position within the section.
 */
public final class StableIdAdapter extends ListBindAdapter {
    // Section adapter that reports stable ids
    public StableIdAdapter() {
        setHasStableIds(true);
    }

    /**
     * View type 2 at section position 5 gives 205; ids stay unique only while section positions
     * are below 100.
     */
    @Override
    public final long getItemId(int position) {
        // Ids combine the view type with the position inside its section.
        return getItemViewType(position) * 100 + getSectionPosition(position);
    }
}
