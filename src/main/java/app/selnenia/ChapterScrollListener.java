/*
 * Turns the scroll position of a chapter list into a fraction and passes it to the fragment's
 * scrollListener. The fraction is 0 while the first item's top is at 0 and rises to 1 as that top
 * moves 40dp above the list's top edge.
 */
package app.selnenia;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.Util;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

public final class ChapterScrollListener extends RecyclerView.OnScrollListener {
    public final SelneNiaChapterFragment fragment;

    public ChapterScrollListener(SelneNiaChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        SelneNiaChapterFragment fragment = this.fragment;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            float dpToPx = Util.dpToPx(fragment.getActivity(), 40.0f);
            float minTop = 0.0f - dpToPx;
            View firstView = linearLayoutManager.findViewByPosition(firstVisiblePosition);
            if (firstView == null) {
                return;
            }
            float top = (float) firstView.getTop();
            // With 40dp = 120px, minTop is -120: a top of -60 gives 1 - (60 / 120) = 0.5, and a
            // top of 0 gives 0. Any later first item, or a top above -120, is reported as 1.
            if (firstVisiblePosition != 0 || top < minTop) {
                fragment.scrollListener.onScrolled(1.0f);
            } else {
                fragment.scrollListener.onScrolled(1.0f - ((top - minTop) / dpToPx));
            }
        }
    }
}
