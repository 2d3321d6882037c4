/*
 * Supplies the two pages of a view pager for one user: position 0 is a LatestFragment and every
 * other position a TopRatedFragment. getItem creates each fragment on its first request, gives it
 * a fresh argument bundle from userArguments and keeps it in a field, so later requests return the
 * same instance. getPageTitle maps the same positions to string resources.
 */
package ratings;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.profile.LatestFragment;
import com.soltator.profile.TopRatedFragment;

import soltator.web.app.R;

/** The two pages of a user's rated wines: the latest ratings, then the best rated. */
public final class RatedWinesPagerAdapter extends FragmentPagerAdapter {
    public final Resources resources;
    public final long userId;
    public final String userSeo;
    public LatestFragment latestFragment;
    public TopRatedFragment topRatedFragment;

    public RatedWinesPagerAdapter(Resources resources, FragmentManager fragmentManager, long userId, String userSeo) {
        // With this behavior only the page on screen is moved to the resumed state; the other page
        // stops at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.resources = resources;
        this.userId = userId;
        this.userSeo = userSeo;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (latestFragment == null) {
                latestFragment = new LatestFragment();
                latestFragment.setArguments(userArguments());
            }
            return latestFragment;
        }
        // Any position other than 0 falls through to the top-rated page, so getCount must stay at
        // 2.
        if (topRatedFragment == null) {
            topRatedFragment = new TopRatedFragment();
            topRatedFragment.setArguments(userArguments());
        }
        return topRatedFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return resources.getString(position == 0 ? R.string.sort_type_latest : R.string.top_rated_wines);
    }

    /** The user whose ratings are shown, by id, or by SEO name when the id is not known. */
    private Bundle userArguments() {
        Bundle arguments = new Bundle();
        arguments.putLong("arg_user_id", userId);
        arguments.putString("arg_user_seo", userSeo);
        return arguments;
    }
}
