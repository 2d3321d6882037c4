package adapters;

import android.content.Context;

import java.util.List;

/**
 * The detail rows of a wine's log as the helpers fill them: rows is the row list that the log
 * section renders (LogEntryAdapter.items), context the screen it lives on.
 */
public final class DetailRowsAdapter {
    public final Context context;
    public final List<Object> rows;

    @SuppressWarnings("unchecked")
    public DetailRowsAdapter(Context context, List<?> rows) {
        this.context = context;
        this.rows = (List<Object>) rows;
    }
}
