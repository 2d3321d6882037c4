package com.soltator.views;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging by item id: the next page is asked for with the id of the last item shown (lists whose
 * API pages by "before id"). Lists without stable ids get the page number.
 */
public class IdPagingScrollHelper extends PagingScrollHelper {

    public IdPagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        super(callbacks, savedInstanceState);
    }

    /** How many items the page added, with the id of its last item (0 for an empty page). */
    public void setAdded(int added, long lastId) {
        setAdded(added);
    }

    @Override
    protected long nextPageKey(RecyclerView recyclerView, long nextPage) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.hasStableIds() && adapter.getItemCount() > 0) {
            return adapter.getItemId(adapter.getItemCount() - 1);
        }
        return nextPage;
    }
}
