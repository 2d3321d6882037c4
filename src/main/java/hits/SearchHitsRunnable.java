package hits;

import java.util.List;

import app.presenters.Presenter;
import ixnonor.IxnoNorResultsHandler;

/**
 * Hands one page of search hits to the results list on the main thread. kind 1: target is an
 * IxnoNorResultsHandler; the page is dropped when its fragment has gone.
 */
public final class SearchHitsRunnable implements Runnable {
    private final Object target;
    private final long offset;
    private final List<?> items;
    private final String query;
    private final int kind;

    public SearchHitsRunnable(Object target, long offset, List<?> items, String query, int kind) {
        this.target = target;
        this.offset = offset;
        this.items = items;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        IxnoNorResultsHandler handler = (IxnoNorResultsHandler) target;
        if (handler.isFinishing() || handler.fragment.presenter == null) {
            return;
        }
        Presenter presenter = (Presenter) handler.fragment.presenter;
        presenter.showItems(offset, items, query);
        presenter.setLoading(false);
    }
}
