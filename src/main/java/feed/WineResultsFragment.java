package feed;

import androidx.fragment.app.FragmentActivity;

import app.feed2.FeaturedUsersAdapter;

/** The featured users grid of the recommended featured users screen. */
public final class WineResultsFragment extends FeaturedUsersAdapter {
    public WineResultsFragment(boolean premium, FragmentActivity activity) {
        super(premium, activity);
    }
}
