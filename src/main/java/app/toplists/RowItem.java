package app.toplists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** One row of the top lists screen; each row builds its own view. */
public interface RowItem {

    /**
     * The row kinds; a row's {@link #getViewType()} is the ordinal of its kind, so recycled views
     * are only reused for the same layout.
     */
    enum RowType {
        PLAIN,
        HEADER,
        UNREGISTERED_BANNER,
        SECTION,
        TOP_LIST
    }

    boolean isEnabled();

    int getViewType();

    View getView(LayoutInflater inflater, View convertView, ViewGroup parent);
}
