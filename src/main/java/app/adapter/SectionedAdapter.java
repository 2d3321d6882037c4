package app.adapter;

import java.util.LinkedHashMap;
import java.util.Map;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

/**
 * Sections keyed by an enum constant: the subclass says which constant owns each position, and the
 * view type of a row is that constant's ordinal.
 */
public abstract class SectionedAdapter extends BaseAdapter2 {
	public final Map binders = new LinkedHashMap();

	// The constant with the given ordinal
	public abstract Enum sectionOf(int ordinal);

	// The constant that owns the row at this position
	public abstract Enum sectionAt(int position);

	@SuppressWarnings("unchecked")
	public final void putBinder(Enum type, AdapterItem binder) {
		binders.put(type, binder);
	}

	public final AdapterItem getBinder(Enum type) {
		return (AdapterItem) binders.get(type);
	}

	@Override
	public int getItemCount() {
		int count = 0;
		for (Object binder : binders.values()) {
			count += ((AdapterItem) binder).getItemCount();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		return sectionAt(position).ordinal();
	}

	@Override
	public final AdapterItem getAdapterForViewType(int viewType) {
		return getBinder(sectionOf(viewType));
	}

	@Override
	public final int positionOf(AdapterItem section, int sectionPosition) {
		Enum type = null;
		for (Object key : binders.keySet()) {
			if (binders.get(key) == section) {
				type = (Enum) key;
			}
		}
		if (type == null) {
			throw new IllegalArgumentException("Section not registered");
		}
		int seen = 0;
		int end = -1;
		int count = getItemCount();
		for (int i = 0; i < count; i++) {
			if (sectionAt(i) == type) {
				if (seen == sectionPosition) {
					return i;
				}
				seen++;
				end = i + 1;
			}
		}
		// A row removed just before its notice was the one after the section's last row; a section
		// left empty is taken to be a trailing one (the loading footer).
		if (seen == sectionPosition) {
			return end >= 0 ? end : count;
		}
		throw new IllegalArgumentException("Invalid section position " + sectionPosition);
	}

	@Override
	public final int getSectionPosition(int position) {
		Enum type = sectionAt(position);
		int sectionPosition = 0;
		for (int i = 0; i < position; i++) {
			if (sectionAt(i) == type) {
				sectionPosition++;
			}
		}
		return sectionPosition;
	}
}
