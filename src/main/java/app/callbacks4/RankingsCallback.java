/*
 * Fills FindFriendsFragment2's errorSection with the top-ranked users for the country code passed
 * as query. On a successful reply with a non-empty ranking list, each ranked user is synced
 * through UserHelper.syncUser, and the list and code are stored on the section before it is shown.
 * Success, empty or unsuccessful replies and failures all end with finishPendingRequest, balancing
 * the increment made before the request, unless the activity is already gone; then the callback
 * returns at once and the counter is not lowered.
 */
package app.callbacks4;

import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;

import java.util.List;

import app.defaults.UserHelper;
import app.discovery.PopularInCountryBinder;
import app.feed2.WineSectionAdapterGroup;

public final class RankingsCallback implements retrofit2.Callback<Ranks> {

    public final FindFriendsFragment2 fragment;
    public final String query;
    public RankingsCallback(FindFriendsFragment2 fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onResponse(retrofit2.Call<Ranks> call, retrofit2.Response<Ranks> response) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        if (response.isSuccessful()) {
            Ranks results = response.body();
            if (results.getRankings() != null && !results.getRankings().isEmpty()) {
                for (Rank rank : results.getRankings())
                    if (rank.user != null)
                        UserHelper.syncUser(rank.user);
                WineSectionAdapterGroup friendsList = fragment.friendsList;
                List<Rank> rankings = results.getRankings();
                PopularInCountryBinder section = friendsList.errorSection;
                section.countryCode = query;
                section.rankings = rankings;
                section.show();
                // When the activity was opened with a launch extra, setErrorVisible(false) follows
                // the show() so the rankings section is not left visible.
                if (fragment.hasLaunchExtra())
                    fragment.friendsList.setErrorVisible(false);
            }
        }
        FindFriendsFragment2.finishPendingRequest(fragment);
    }

    @Override
    public void onFailure(retrofit2.Call<Ranks> call, Throwable t) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        FindFriendsFragment2.finishPendingRequest(fragment);
    }
}
