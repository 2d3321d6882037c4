/*
 * Delivers the find friends user list to the screen through storeFriendsResult or showEmptyState.
 * An unsuccessful status is passed into onFailure with a new Throwable, so it gets the same
 * generic error toast and empty state as a network failure. Both handlers return at once when the
 * activity is gone or finishing.
 */
package app.callbacks4;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import app.helpers.AppUtils;
import soltator.web.app.R;

/**
 * Hands a non-empty user list to the find friends screen; an empty list shows the empty state.
 * An unsuccessful response is handled as a failure: an error toast and the empty state.
 */
public final class UserListErrorLogCallback implements retrofit2.Callback<List<UserBackend>> {

    public final FindFriendsFragment2 fragment;

    public UserListErrorLogCallback(final FindFriendsFragment2 p1) {
        super();
        this.fragment = p1;
    }

    @Override
    public final void onFailure(final retrofit2.Call<List<UserBackend>> p1, final Throwable t) {
        final FindFriendsFragment2 fragment = this.fragment;
        // Replies after the activity is gone or finishing are dropped, so nothing touches a screen
        // that is going away.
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
            // A null body and an empty list are treated alike and show the empty state.
            if (userBackends != null && !userBackends.isEmpty()) {
                FindFriendsFragment2.storeFriendsResult(fragment, userBackends);
            } else {
                FindFriendsFragment2.showEmptyState(fragment);
            }
        } else {
            final ErrorResponse errorResponse = AppUtils.parseErrorFromResponse(p2);
            int n = FindFriendsFragment2.INITIAL_COUNT;
            if (errorResponse != null && errorResponse.getError() != null) {
                errorResponse.getError().getMessage();
            } else {
                fragment.getString(R.string.oops_error);
            }
            // Delegating to onFailure repeats the activity check, then shows the generic error
            // toast and the empty state.
            this.onFailure(p1, new Throwable());
        }
    }
}
