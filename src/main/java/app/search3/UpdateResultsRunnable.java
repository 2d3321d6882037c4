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
        final androidx.recyclerview.widget.e_2 differ = searchCategoryAdapter.differ;
        // generation is bumped on every run and handed to the background diff.
        final int generation = ++differ.g;
        final List currentList = differ.e;
        // The same list instance means nothing to diff; only the footer below is updated.
        if ((Object) arrayList != currentList) {
            final List previousList = differ.f;
            final androidx.recyclerview.widget.t_2 updateCallback = differ.a;
            // This branch always has a non-null currentList, since two nulls are equal and skip
            // the block; all size rows are removed at once.
            if (arrayList == null) {
                final int size = currentList.size();
                differ.e = null;
                differ.f = Collections.emptyList();
                updateCallback.b(0, size);
                differ.a(previousList, null);
            } else {
                // Starting from no list, every new row is inserted without diffing.
                if (currentList == null) {
                    differ.e = arrayList;
                    differ.f = Collections.unmodifiableList(arrayList);
                    updateCallback.a(0, arrayList.size());
                    differ.a(previousList, null);
                } else {
                    // Compute the diff in the background
                    differ.b.a.execute(new androidx.recyclerview.widget.d_2(differ, currentList, arrayList, generation));
                }

            }

        }
        final SearchResultsAdapter.ResultsCallback resultsCallback = searchCategoryAdapter.callback;
        if (resultsCallback != null) {
            // The callback must be a SearchAllSoltatorFragment2 or this cast throws.
            final SearchAllSoltatorFragment2 allSoltatorFragment2 = (SearchAllSoltatorFragment2) resultsCallback;

            final SearchResultsAdapter resultsAdapter = allSoltatorFragment2.adapter;
            if (resultsAdapter != null) {
                final ShowAllDelegate showAllDelegate = resultsAdapter.showAllDelegate;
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
