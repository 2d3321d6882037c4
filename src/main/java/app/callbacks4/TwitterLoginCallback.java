/*
 * Completes a Twitter login for the find friends screen by linking the session to the backend
 * account. The anonymous retrofit callback loads the Twitter friends only after the backend
 * accepts the link; otherwise it shows a toast. Both retrofit handlers first check the fragment's
 * activity and do nothing once it is gone or finishing, so late replies never touch a dead screen.
 * A login failure ends with onItemSelected(null) on the fragment after the error toast.
 */
package app.callbacks4;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import app.helpers.AppUtils;
import soltator.web.app.R;

/**
 * Handles the result of the Twitter login.
 * On success the user name is stored and the session is connected to the account on the backend;
 * on failure an error is shown.
 */
public final class TwitterLoginCallback extends Callback<TwitterSession> {

    /**
     * Screen whose api sends the connect request and whose activity state gates both replies.
     */
    public final FindFriendsFragment2 fragment;

    public TwitterLoginCallback(final FindFriendsFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void failure(final TwitterException ex) {
        CoreApplication.showToast(R.string.error);
        this.fragment.onItemSelected(null);
    }

    /**
     * 1. Store the Twitter user name in the preferences (key "twitter_user_name")
     * 2. Send the user id and "token|secret" to the backend
     * 3. On success: load the Twitter friends
     * 4. On failure: show the parsed error or a generic error message
     */
    @Override
    public final void success(final com.twitter.sdk.android.core.Result<TwitterSession> result) {
        // Saved before the backend call, so the name stays stored even if linking fails.
        CoreApplication.instance.getWineListPreferences().edit()
                .putString("twitter_user_name", result.data.getUserName())
                .apply();
        final Session userSession = result.data;
        // The auth token is cast to TwitterAuthToken to read its parts; token "abc" and secret
        // "xyz" are sent as "abc|xyz" along with the session id as a string.
        final TwitterAuthToken authToken = (TwitterAuthToken) userSession.getAuthToken();
        final retrofit2.Call<Void> connectAuth = this.fragment.api.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(userSession.getId()), authToken.token + "|" + authToken.secret);
        connectAuth.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public final void onFailure(final retrofit2.Call<Void> p1, final Throwable t) {
                final TwitterLoginCallback twitterLoginCallback = TwitterLoginCallback.this;
                // A reply that arrives after the activity is gone or finishing is dropped without
                // a toast.
                if (twitterLoginCallback.fragment.getActivity() == null || twitterLoginCallback.fragment.getActivity().isFinishing()) {
                    return;
                }
                int n = FindFriendsFragment2.INITIAL_COUNT;
                Log.e("FindFriendsFragment", "connectToSocialNetwork failure");
                CoreApplication.showToast(R.string.error);
            }

            @Override
            public final void onResponse(final retrofit2.Call<Void> p1, final retrofit2.Response<Void> p2) {
                final TwitterLoginCallback twitterLoginCallback = TwitterLoginCallback.this;
                if (twitterLoginCallback.fragment.getActivity() == null || twitterLoginCallback.fragment.getActivity().isFinishing()) {
                    return;
                }
                final FindFriendsFragment2 fragment = twitterLoginCallback.fragment;
                int n = FindFriendsFragment2.INITIAL_COUNT;
                p2.isSuccessful();
                // Friends are loaded only after a successful status from the backend.
                if (p2.isSuccessful()) {
                    fragment.loadTwitterFriends();
                } else {
                    Log.w("FindFriendsFragment", "message: " + p2.message());
                    // The server's own error message is preferred; the generic oops text is used
                    // when the body can't be parsed or holds no error.
                    final ErrorResponse parseResult = AppUtils.parseErrorFromResponse(p2);
                    String message;
                    if (parseResult != null && parseResult.getError() != null) {
                        message = parseResult.getError().getMessage();
                    } else {
                        message = fragment.getString(R.string.oops_error);
                    }
                    CoreApplication.showToast(message);
                }
            }
        });
    }
}
