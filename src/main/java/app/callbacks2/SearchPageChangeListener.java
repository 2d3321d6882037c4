/*
 * Pager listener for the wine search screen. Only page selection does anything; scroll-state
 * changes are ignored.
 */
package app.callbacks2;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.SearchWineActivity;

import soltator.web.app.R;

/**
 * ViewPager Page change listener
 */
public final class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final SearchWineActivity _activity;

    public SearchPageChangeListener(SearchWineActivity activity) {
        _activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * When page changed it updates the search hint and restores the query saved for the selected page.
     */
    @Override
    public final void onPageSelected(int position) {
        SearchWineActivity activity = _activity;
        // Page 0 shows a merchant-specific hint when a merchant is set and the general wine hint
        // otherwise. Page 1 shows the my-wines hint, and every other position the people-search
        // hint.
        if (position == 0)
            if (activity.merchant != null)
                activity.searchView.setHint(activity.getString(R.string.search_merchant_for_wine));
            else
                activity.searchView.setHint(activity.getString(R.string.search_for_wine));
        else if (position == 1)
            activity.searchView.setHint(activity.getString(R.string.search_my_wines));
        else
            activity.searchView.setHint(activity.getString(R.string.search_for_someone));
        activity.resetSearch();
        // The query listener is removed while the text is cleared and refilled, so these changes
        // made by code do not reach it. It is attached again at the end.
        activity.searchView.setOnQueryTextListener(null);
        activity.searchView.setText("");
        String[] texts = activity.searchQueries;
        // searchQueries needs an entry for every page position. A null or empty saved query leaves
        // the box cleared.
        if (!TextUtils.isEmpty(texts[position]))
            activity.searchView.setText(texts[position]);
        activity.searchView.setOnQueryTextListener(activity.queryListener);
    }
}
