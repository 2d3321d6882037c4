/*
 * Keeps the search history as a list in memory and as one newline-joined string in private
 * preferences, which the constructor reads back. saveQuery moves a query to the front, removes its
 * earlier copy, trims the list to the limit, stores it again and refreshes the rows. Each row is a
 * plain text view; a tap is passed on to itemClickListener when one is set.
 */
package suggestions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box's suggestions: the queries the user searched before, newest first. They are kept
 * in the app's preferences, at most {@link #MAX_QUERIES}, each once.
 */
public final class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.QueryHolder> {
    /**
     * Saving an eleventh distinct query drops the oldest, which is the last entry.
     */
    public static final int MAX_QUERIES = 10;
    private static final String PREFS = "search_suggestions";
    private static final String KEY = "queries";
    private static final String SEPARATOR = "\n";

    private final SharedPreferences preferences;
    private final List<String> queries = new ArrayList<>();
    /** Told when a suggestion row is tapped; the row holds the query in textView_item_text. */
    public com.lapism.searchview.a_2.a_3 itemClickListener;

    public SuggestionAdapter(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, "");
        // An empty stored string splits into one empty entry, which is skipped, so a fresh install
        // starts with no suggestions.
        for (String query : stored.split(SEPARATOR)) {
            if (!query.isEmpty()) {
                queries.add(query);
            }
        }
    }

    /** Puts the query first; an earlier copy moves up instead of repeating. */
    public void saveQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Newlines become spaces because they separate the stored entries; one left inside a query
        // would split it into two suggestions when the list is read back.
        String trimmed = query.trim().replace(SEPARATOR, " ");
        // Only an exact copy is removed, so queries that differ only in case are kept as separate
        // entries.
        queries.remove(trimmed);
        queries.add(0, trimmed);
        // The list grows by at most one per save, so this loop removes one entry at most, and none
        // while the list holds 10 or fewer.
        while (queries.size() > MAX_QUERIES) {
            queries.remove(queries.size() - 1);
        }
        // The list in memory is already updated, so rows bind the new order at once while apply
        // writes the preferences in the background.
        preferences.edit().putString(KEY, TextUtils.join(SEPARATOR, queries)).apply();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QueryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // The row carries the library's item text id so code that receives the tapped view can
        // find the query text under that id.
        row.setId(R.id.textView_item_text);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp is converted to pixels for the current screen density; on a density of 2 that is
        // 32 pixels on every side.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics()));
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        QueryHolder holder = new QueryHolder(row);
        // The listener field is read at tap time, so a listener set after the rows were created
        // still gets the taps.
        row.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.d(view);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull QueryHolder holder, int position) {
        holder.text.setText(queries.get(position));
    }

    @Override
    public int getItemCount() {
        return queries.size();
    }

    static final class QueryHolder extends RecyclerView.ViewHolder {
        final TextView text;

        QueryHolder(TextView itemView) {
            super(itemView);
            this.text = itemView;
        }
    }
}
