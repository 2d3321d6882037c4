/*
 * Appends a reply of recommended users to the find friends screen's list. A successful non-empty
 * reply is synced into the database user by user in one transaction, the synced results are
 * appended to the recommended adapter, and the section is shown. Failures, unsuccessful statuses,
 * empty bodies and successful appends all end in finishPendingRequest while the activity is alive;
 * once it is gone or finishing, the callback does nothing.
 */
package app.callbacks4;

import app.feed2.FindFriendsAdapter;
import com.soltator.restmanager.vivinomodels.UserBackend;
import database.DatabaseHelper;
import app.discovery.RecommendedUsersBinder;
import app.defaults.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the loaded users to the recommended users list of the find friends screen.
 */
public final class UserListAppendCallback implements retrofit2.Callback<List<UserBackend>> {

    public final FindFriendsFragment2 fragment;

    public UserListAppendCallback(final FindFriendsFragment2 p1) {
        super();
        this.fragment = p1;
    }

    @Override
    public final void onFailure(final retrofit2.Call<List<UserBackend>> p1, final Throwable p2) {
        final FindFriendsFragment2 fragment = this.fragment;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            FindFriendsFragment2.finishPendingRequest(fragment);
        }
    }

    @Override
    public final void onResponse(final retrofit2.Call<List<UserBackend>> p1, final retrofit2.Response<List<UserBackend>> p2) {
        final FindFriendsFragment2 fragment = this.fragment;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (!p2.isSuccessful()) {
                FindFriendsFragment2.finishPendingRequest(fragment);
                return;
            }
            List<UserBackend> userBackends = p2.body();
            if (userBackends != null && !userBackends.isEmpty()) {
                // Sized to the reply; holds what syncUser returns for each backend user, in reply
                // order.
                final ArrayList users = new ArrayList<>(userBackends.size());
                // setTransactionSuccessful is reached only after every user has synced;
                // endTransaction runs in finally either way.
                DatabaseHelper.beginTransaction();
                try {
                    for (UserBackend backend : userBackends) {
                        // Persist user and collect result
                        users.add(UserHelper.syncUser(backend));
                    }
                    DatabaseHelper.setTransactionSuccessful();
                } finally {
                    DatabaseHelper.endTransaction();
                }
                final RecommendedUsersBinder binder =
                        fragment.friendsList.contentSection;
                final FindFriendsAdapter recommendedAdapter = binder.recommendedAdapter;
                // Users are appended rather than replaced, so each reply grows the list;
                // notifyDataSetChanged then redraws all rows.
                recommendedAdapter.friends.addAll(users);
                recommendedAdapter.notifyDataSetChanged();
                binder.show();
                // The loading indicator is hidden here only when the screen has its launch extra.
                if (fragment.hasLaunchExtra()) {
                    fragment.friendsList.setLoadingVisible(false);
                }
            }
            FindFriendsFragment2.finishPendingRequest(fragment);
        }
    }
}
