package app.callbacks4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.views.PaginatedRecyclerView;

import app.dispatch2.TaskRunnable;

/**
 * A fragment showing search results in a paged list. Paging is paused while a page is asked for
 * and resumes when the search fails, so the user can scroll to try again.
 */
public abstract class SearchResultsFragment extends Fragment {
    public PaginatedRecyclerView listView;

    /** Told when a search of {@link #outer} failed; resumes paging on the UI thread. */
    public static class SearchFailureListener implements app.callbacks4.SearchFailureListener {
        public final SearchResultsFragment outer;

        public SearchFailureListener(SearchResultsFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onError() {
            FragmentActivity activity = outer.getActivity();
            if (activity != null && !activity.isFinishing() && outer.listView != null) {
                activity.runOnUiThread(new TaskRunnable(this, 24));
            }
        }
    }
}
