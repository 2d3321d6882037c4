/*
 * The base of the summary card's sections. In the outer adapter each section is one row, present
 * only while visible, and that row is a nested RecyclerView whose ListAdapter draws one TextView
 * per item. A subclass supplies buildItems for the content and describe for each line. The row's
 * creation makes listAdapter, every bind of the row rebuilds its items, and notifySectionChanged
 * redraws only once the row exists.
 */
package winesummary;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

/**
 * One section of the wine summary card: a single row, while visible, that lists the section's
 * items one text line each.
 */
public abstract class SummarySection extends AdapterItem<SummarySection.ListHolder> {
    public final FragmentActivity activity;
    /**
     * Read only by getItemCount; changing it does not notify the outer adapter.
     */
    public boolean visible;
    /** Null until the section's row is created. */
    public ListAdapter listAdapter;

    protected SummarySection(FragmentActivity activity, BaseAdapter2 adapter) {
        super(adapter);
        this.activity = activity;
    }

    /** The items this section lists now. */
    public abstract List<?> buildItems();

    /** The line shown for one item. */
    protected abstract CharSequence describe(Object item);

    /**
     * Before the row is created this does nothing; it redraws the current items without rebuilding
     * them, so callers assign listAdapter.items first.
     */
    public final void notifySectionChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // Nested scrolling is off so that the outer card list does the scrolling; with
        // wrap_content height, every line is laid out.
        list.setNestedScrollingEnabled(false);
        // Each new row gets a new ListAdapter, and the field then points to the latest one.
        listAdapter = new ListAdapter(this);
        list.setAdapter(listAdapter);
        return new ListHolder(list);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        // The position is not used, because a section has at most one row; the items are rebuilt
        // on each bind.
        listAdapter.items = buildItems();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    public static final class ListHolder extends RecyclerView.ViewHolder {
        public ListHolder(RecyclerView list) {
            super(list);
        }
    }

    /** The section's lines; items is swapped whole by the summary adapter and by rebinds. */
    public static final class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final SummarySection section;
        public List<?> items = new ArrayList<>();

        public ListAdapter(SummarySection section) {
            this.section = section;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView line = new TextView(parent.getContext());
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Converts 8dp to pixels; at a density of 2.0 that is 16 px on every side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.getResources().getDisplayMetrics());
            line.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(line) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(section.describe(items.get(position)));
        }

        @Override
        public int getItemCount() {
            // A null list shows no lines instead of failing.
            return items == null ? 0 : items.size();
        }
    }
}
