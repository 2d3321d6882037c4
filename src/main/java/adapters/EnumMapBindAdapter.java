package adapters;

import java.util.HashMap;
import java.util.Map;

/**
 * Sections keyed by an enum constant: the subclass says which constant owns each position, and the
 * view type of a row is that constant's ordinal.
 */
public abstract class EnumMapBindAdapter extends BaseAdapter2 {
    public final Map<Enum<?>, AdapterItem> binders = new HashMap<>();
    public final Map<Enum<?>, AdapterItem> bands = binders;

    // The constant with the given ordinal
    public abstract Enum<?> getSectionType(int viewType);

    // The constant that owns the row at this position
    public abstract Enum<?> getSectionAt(int position);

    public final void registerBinder(Enum<?> type, AdapterItem binder) {
        binders.put(type, binder);
    }

    public final AdapterItem getBinder(Enum<?> type) {
        return binders.get(type);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (AdapterItem binder : binders.values()) {
            count += binder.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getSectionAt(position).ordinal();
    }

    @Override
    public final AdapterItem getAdapterForViewType(int viewType) {
        return getBinder(getSectionType(viewType));
    }

    @Override
    public final int positionOf(AdapterItem section, int sectionPosition) {
        Enum<?> type = null;
        for (Map.Entry<Enum<?>, AdapterItem> entry : binders.entrySet()) {
            if (entry.getValue() == section) {
                type = entry.getKey();
            }
        }
        if (type == null) {
            throw new IllegalArgumentException("Section not registered");
        }
        int seen = 0;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (getSectionAt(i) == type) {
                if (seen == sectionPosition) {
                    return i;
                }
                seen++;
            }
        }
        // A row the list does not show yet (a band whose data came before it was placed): the
        // position past the end, so the notice touches no shown row.
        return count;
    }

    @Override
    public final int getSectionPosition(int position) {
        Enum<?> type = getSectionAt(position);
        int sectionPosition = 0;
        for (int i = 0; i < position; i++) {
            if (getSectionAt(i) == type) {
                sectionPosition++;
            }
        }
        return sectionPosition;
    }
}
