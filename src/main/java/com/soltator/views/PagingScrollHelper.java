package com.soltator.views;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks for the next page when the list is scrolled near its end. It asks
 * once per page: the next request waits until the list has grown (or setDto reports the page),
 * and stops when a page came back shorter than the page size. Page 0 is the caller's to load.
 */
public class PagingScrollHelper extends RecyclerView.OnScrollListener {

    /** Loads a page of the list. */
    public interface Callbacks {
        void loadNextPage(long page);
    }

    private static final String STATE_PAGE = "paging_scroll_helper_page";
    private static final int PRELOAD_THRESHOLD = 5;

    public final Callbacks callbacks;
    private int pageSize = 20;
    protected long currentPage;
    private boolean loading;
    private boolean lastPageReached;
    private int itemCountAtRequest;

    /** Whether a page request is under way; the owner clears it when the page has come back. */
    public final class LoadingFlag {
        public void setFlag(boolean value) {
            loading = value;
        }
    }

    public final LoadingFlag loadingFlag = new LoadingFlag();

    public PagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        this.callbacks = callbacks;
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getLong(STATE_PAGE, 0L);
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The page the list now shows the results of; a new page may be asked for. */
    public void setDto(int pageIndex) {
        currentPage = pageIndex;
        loading = false;
    }

    /** How many items the requested page added; a short page (or 0 after a failure) is the last. */
    public void setAdded(int added) {
        loading = false;
        if (added < pageSize) {
            lastPageReached = true;
        }
    }

    /** Back to the first page, e.g. after the filters changed. */
    public void reset() {
        currentPage = 0;
        loading = false;
        lastPageReached = false;
        itemCountAtRequest = 0;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(STATE_PAGE, currentPage);
    }

    /** The value handed to loadNextPage for the page after the current one. */
    protected long nextPageKey(RecyclerView recyclerView, long nextPage) {
        return nextPage;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (dy <= 0 || lastPageReached || adapter == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = adapter.getItemCount();
        if (loading && itemCount > itemCountAtRequest) {
            loading = false;
        }
        // A short last page means there is nothing more to load.
        boolean fullPages = itemCount >= (currentPage + 1) * pageSize;
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (!loading && fullPages && lastVisible >= itemCount - 1 - PRELOAD_THRESHOLD) {
            loading = true;
            itemCountAtRequest = itemCount;
            currentPage++;
            callbacks.loadNextPage(nextPageKey(recyclerView, currentPage));
        }
    }
}
