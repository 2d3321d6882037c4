package adapters;

import java.util.ArrayList;

/**
 * Sections shown one after another in the order they were added; the view type of a row is the
 * index of its section.
 */
public class ListBindAdapter extends BaseAdapter2 {
    public final ArrayList<AdapterItem> items = new ArrayList<>();
    /** The sections a details page binds from its data; the page creates them with its list. */
    public app.adapters.LogEntriesAdapter userVintageSection;
    public winesummary.ItemsSection wineStyleSection;
    public winesummary.ItemsSection listSection;
    /** The vintage the page shows. */
    public Object pageVintage;

    /** The page's vintage changed: every section binds again. */
    public void setVintage(Object vintage) {
        this.pageVintage = vintage;
        notifyDataSetChanged();
    }

    public final void addSection(AdapterItem section) {
        items.add(section);
        notifyDataSetChanged();
    }

    public final int getPositionInAdapter(AdapterItem section, int sectionPosition) {
        return positionOf(section, sectionPosition);
    }

    /** Rebinds every section, e.g. after the data they show was replaced. */
    public final void reload() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (AdapterItem section : items) {
            count += section.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getSectionIndex(position);
    }

    // Index of the section that owns the row; throws for a position past the end
    public final int getSectionIndex(int position) {
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            start += items.get(i).getItemCount();
            if (position < start) {
                return i;
            }
        }
        throw new IllegalArgumentException("No section at position " + position);
    }

    @Override
    public final AdapterItem getAdapterForViewType(int viewType) {
        return items.get(viewType);
    }

    @Override
    public final int positionOf(AdapterItem section, int sectionPosition) {
        int start = 0;
        for (AdapterItem item : items) {
            if (item == section) {
                return start + sectionPosition;
            }
            start += item.getItemCount();
        }
        throw new IllegalArgumentException("Section not in this adapter");
    }

    @Override
    public final int getSectionPosition(int position) {
        int start = 0;
        for (AdapterItem item : items) {
            int count = item.getItemCount();
            if (position < start + count) {
                return position - start;
            }
            start += count;
        }
        throw new IllegalArgumentException("No section at position " + position);
    }
}
