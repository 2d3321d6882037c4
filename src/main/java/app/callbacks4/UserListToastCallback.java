/*
 * Passes the find friends user list to the screen: storeFriendsResult for a non-empty body,
 * showEmptyState for a null or empty one. Unsuccessful statuses go through onFailure with a null
 * throwable, which onFailure never reads, so they get the same error toast and empty state as
 * network failures. Each handler first drops the reply once the activity is gone or finishing.
 */
package app.callbacks4;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import soltator.web.app.R;

/**
 * Hands a non-empty user list to the find friends screen; an empty list or a failure
 * shows the empty state, a failure also shows an error toast.
 */
public final class UserListToastCallback implements retrofit2.Callback<List<UserBackend>> {

    public final FindFriendsFragment2 fragment;

    public UserListToastCallback(final FindFriendsFragment2 p1) {
        super();
        this.fragment = p1;
    }

    @Override
    public final void onFailure(final retrofit2.Call<List<UserBackend>> p1, final Throwable t) {
        final FindFriendsFragment2 fragment = this.fragment;
        // A gone or finishing activity means neither a toast nor a state change happens.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        CoreApplication.showToast(R.string.error);
        FindFriendsFragment2.showEmptyState(fragment);
    }

    @Override
    public final void onResponse(final retrofit2.Call<List<UserBackend>> p1, final retrofit2.Response<List<UserBackend>> p2) {
        final FindFriendsFragment2 fragment = this.fragment;
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (p2.isSuccessful()) {
            final List<UserBackend> userBackends = p2.body();
            if (userBackends != null && !userBackends.isEmpty()) {
                FindFriendsFragment2.storeFriendsResult(fragment, userBackends);
            } else {
                FindFriendsFragment2.showEmptyState(fragment);
            }
        } else {
            this.onFailure(p1, null);
        }
    }
}
