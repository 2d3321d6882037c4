package app.search3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks4.SearchAllSoltatorFragment2;

public final class UpdateResultsRunnable implements Runnable {
    public final boolean detectMoves;
    public final ArrayList newList;
    public final SearchCategoryAdapter adapter;

    public UpdateResultsRunnable(SearchCategoryAdapter searchCategoryAdapter, ArrayList results, boolean flag) {
        adapter = searchCategoryAdapter;
        newList = results;
        detectMoves = flag;
    }

    @Override
    public final void run() {
        final SearchCategoryAdapter searchCategoryAdapter = adapter;
        final ArrayList arrayList = newList;
        // The differ diffs the new list against its current one in the background and applies
        // the changes; the same list instance changes nothing, only the footer below is updated.
        searchCategoryAdapter.differ.submitList(arrayList);
        final SearchResultsAdapter.ResultsCallback resultsCallback = searchCategoryAdapter.callback;
        if (resultsCallback != null) {
            // The callback must be a SearchAllSoltatorFragment2 or this cast throws.
            final SearchAllSoltatorFragment2 allSoltatorFragment2 = (SearchAllSoltatorFragment2) resultsCallback;

            final SearchResultsAdapter resultsAdapter = allSoltatorFragment2.adapter;
            if (resultsAdapter != null) {
                final ShowHideFooterAdapter showAllDelegate = resultsAdapter.showAllDelegate;
                if (showAllDelegate != null) {
                    // Footer visibility follows categoryDelegate.overLimit on every run.
                    final boolean overLimit = resultsAdapter.categoryDelegate.overLimit;
                    showAllDelegate.detectMoves = this.detectMoves;
                    final boolean wasVisible = showAllDelegate.expanded;
                    showAllDelegate.expanded = overLimit;
                    // Show or hide the "show all" footer when its visibility changed
                    if (wasVisible != overLimit) {
                        if (overLimit) {
                            showAllDelegate.notifyItemInserted(0);
                        } else {
                            showAllDelegate.notifyItemRemoved(0);
                        }
                    }
                    // A visible footer is marked changed on every run, even right after it is
                    // inserted.
                    if (overLimit) {
                        showAllDelegate.notifyItemChanged(0);
                    }
                }
            }

            // refreshRunnable runs 200 ms later on resultsView.
            allSoltatorFragment2.binding.resultsView.postDelayed(allSoltatorFragment2.refreshRunnable, 200L);
        }
    }
}
