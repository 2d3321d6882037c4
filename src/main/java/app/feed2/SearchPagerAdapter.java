/*
 * Supplies the search screen's tabs: all wines at index 0, the BaseWineListFragment list at 1 and
 * people at 2. How many of these show depends on the merchant and a stored preference.
 * instantiateItem records each live page in fragmentCache and destroyItem drops it, so
 * getFragmentAt can hand a live page to query code as a SearchQueryListener.
 */
package app.feed2;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks5.SearchQueryListener;
import experiments.SearchExperiment.CategoryConfig;

import com.soltator.CoreApplication;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;

import soltator.web.app.R;

public final class SearchPagerAdapter extends FragmentPagerAdapter {

    public final Context context;
    public final Merchant merchant;
    public final CategoryConfig popularCategory;
    /**
     * Holds only pages the pager currently has alive, keyed by position.
     */
    public final SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public SearchPagerAdapter(final FragmentManager fragmentManager,
                              final SearchWineActivity searchWineActivity,
                              final Merchant merchant,
                              final CategoryConfig popularCategory) {

        super(fragmentManager, 0);

        context = searchWineActivity;
        this.merchant = merchant;
        this.popularCategory = popularCategory;
    }

    @Override
    public Fragment getItem(final int i) {
        // Index 1 is the list fragment, 2 is find-friends, and any other index, in practice 0, is
        // the all-wines page; getPageTitle follows the same mapping.
        if (i == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("order_by", MyWinesActivity.DEFAULT_ORDER);
            bundle.putBoolean("is_search_screen", true);
            Fragment fragment = new BaseWineListFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (i != 2) {
            Bundle bundle = new Bundle();
            // The popular-category config travels as a Serializable argument.
            bundle.putSerializable("keyConfigPopularCategory", popularCategory);
            Fragment fragment = new SearchAllSoltatorFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            Bundle bundle = new Bundle();
            Fragment fragment = new FindFriendsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The entry is removed before the base teardown so getFragmentAt never returns a page
        // being destroyed.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // With a merchant only page 0 exists; otherwise page 2 is added only when the
        // "profile_modified" preference is true, giving 2 or 3 tabs.
        if (merchant != null) {
            return 1;
        }
        if (!CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
            return 2;
        }
        return 3;
    }

    @Override
    public CharSequence getPageTitle(final int i) {
        if (i == 1) {
            return context.getString(R.string.my_wines);
        }
        if (i != 2) {
            return context.getString(R.string.all_wines);
        }
        return context.getString(R.string.people);
    }

    /**
     * Returns the cached {@link Fragment} at the given index as a {@link SearchQueryListener}.<br>
     *
     * @param index the {@link Fragment} index in the {@link SparseArray}
     * @return a {@link SearchQueryListener} if it's found or null
     */
    public SearchQueryListener getFragmentAt(final int index) {
        // The bounds check uses the tab count. get returns null for an index in range that has
        // no entry. The cast requires every cached page to implement SearchQueryListener.
        if (index >= 0 && index < getCount()) {
            return (SearchQueryListener) fragmentCache.get(index);
        }
        return null;
    }

    @Override
    public Object instantiateItem(final ViewGroup viewGroup, final int i) {
        // The base class may return a fragment already held by the FragmentManager instead of
        // calling getItem, so caching its result records the instance actually on screen.
        final Object object = super.instantiateItem(viewGroup, i);
        fragmentCache.put(i, (Fragment) object);
        return object;
    }
}
