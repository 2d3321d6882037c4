package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that asks its listeners for the next page when the user scrolls near the end.
 * It asks once per page: the next request waits until the adapter has grown, and stops for good
 * after setLastPage.
 */
public class PaginatedRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int PRELOAD_THRESHOLD = 5;

    private final List<OnLoadMoreListener> loadMoreListeners = new ArrayList<>();
    private boolean lastPage;
    private boolean scrollListenerEnabled = true;
    private int requestedAtCount = -1;

    private final OnScrollListener pagingListener = new OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (!scrollListenerEnabled || lastPage || loadMoreListeners.isEmpty() || dy < 0) {
                return;
            }
            Adapter<?> adapter = getAdapter();
            if (!(getLayoutManager() instanceof LinearLayoutManager) || adapter == null) {
                return;
            }
            int count = adapter.getItemCount();
            int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            if (count > requestedAtCount && lastVisible >= count - 1 - PRELOAD_THRESHOLD) {
                requestedAtCount = count;
                for (OnLoadMoreListener listener : new ArrayList<>(loadMoreListeners)) {
                    listener.onLoadMore();
                }
            }
        }
    };

    public PaginatedRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PaginatedRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(pagingListener);
    }

    public void addOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListeners.add(listener);
    }

    /** Stops asking for pages, e.g. while the list shows something else. */
    public void disableOnScrollListener() {
        scrollListenerEnabled = false;
    }

    /** Asks for pages again; the page that was last asked for may be asked for once more. */
    public void enableOnScrollListener() {
        scrollListenerEnabled = true;
        requestedAtCount = -1;
    }

    /** There are no more pages to ask for. */
    public void setLastPage() {
        lastPage = true;
    }
}
