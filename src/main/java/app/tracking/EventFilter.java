/*
 * Filters the event log shown by EventLogAdapter. performFiltering matches a lowercased query
 * against a copy of the adapter's full list, and publishResults swaps the adapter's visible list
 * and redraws it.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.elbevik.FilterPredicate;

public final class EventFilter extends Filter {
    public static final int defaultFlag = 0;
    public final EventLogAdapter adapter;

    public EventFilter(EventLogAdapter eventLogAdapter) {
        this.adapter = eventLogAdapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        String lowerCase = charSequence.toString().toLowerCase(Locale.getDefault());
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // Copying allItems first means the stream runs over a snapshot, so later changes to the
        // full list do not disturb it.
        filterResults.values = (List) new ArrayList(this.adapter.allItems).stream().filter(new FilterPredicate(lowerCase, 1)).collect(Collectors.toList());
        return filterResults;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        boolean isEmpty = TextUtils.isEmpty(charSequence);
        EventLogAdapter eventLogAdapter = this.adapter;
        // An empty query refills the visible list in place from the full list instead of using the
        // filter result.
        if (isEmpty) {
            eventLogAdapter.items.clear();
            eventLogAdapter.items.addAll(eventLogAdapter.allItems);
        } else {
            eventLogAdapter.items = (List) filterResults.values;
        }
        eventLogAdapter.notifyDataSetChanged();
    }
}
