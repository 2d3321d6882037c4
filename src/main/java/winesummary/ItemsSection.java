package winesummary;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import adapters.BaseAdapter2;

/** A summary section that lists the items it was given, one line each. */
public final class ItemsSection extends SummarySection {
    /** Null shows nothing. */
    public List<?> items;

    public ItemsSection(FragmentActivity activity, BaseAdapter2 adapter) {
        super(activity, adapter);
    }

    @Override
    public List<?> buildItems() {
        return items != null ? items : java.util.Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return items != null && !items.isEmpty() ? 1 : 0;
    }

    @Override
    protected CharSequence describe(Object item) {
        return String.valueOf(item);
    }
}
