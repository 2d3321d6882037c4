/*
 * Feeds a view pager with one FlurpFragment per page. It reads three parallel lists by position,
 * so adventure, challenge and layout type at the same index belong together. Each page's fragment
 * gets its data as serialized arguments, together with its index, the page total and the fab flag.
 * The pager builds these fragments again from getItem when it restores state.
 */
package selnenia;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.wine_adventure.models.FlurpType;

import java.util.List;

/**
 * Pages of the flurp screen: one FlurpFragment per adventure, with the challenge and page layout
 * at the same position.
 */
public final class WineClubPreviewActivity2 extends FragmentStatePagerAdapter {
    private final List<UserAdventure> adventures;
    private final List<Challenge> challenges;
    private final List<FlurpType> flurpTypes;
    private final boolean fab;

    public WineClubPreviewActivity2(FragmentManager manager, List<UserAdventure> adventures,
                                    List<Challenge> challenges, List<FlurpType> flurpTypes, boolean fab) {
        // In this mode only the page on screen is resumed; pages kept beside it stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.adventures = adventures;
        this.challenges = challenges;
        this.flurpTypes = flurpTypes;
        this.fab = fab;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putSerializable("ARG_WINE_USER_ADVENTURE", adventures.get(position));
        args.putSerializable("ARG_CHALLENGE", challenges.get(position));
        // The layout type list may be shorter than the others; any position past its end gets a
        // null type instead of an out-of-range error.
        args.putSerializable("flurp type", position < flurpTypes.size() ? flurpTypes.get(position) : null);
        args.putInt("index", position);
        // The total is the same page count the pager uses, so a page can show its place as index
        // of total.
        args.putInt("total", getCount());
        args.putBoolean("fab", fab);
        FlurpFragment fragment = new FlurpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** One page per adventure that has a challenge to show. */
    @Override
    public int getCount() {
        // With 5 adventures and 3 challenges there are 3 pages, so getItem never reads past the
        // end of either list.
        return Math.min(adventures.size(), challenges.size());
    }
}
