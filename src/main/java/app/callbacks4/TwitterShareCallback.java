/*
 * Handles a Twitter session result by linking the account to the backend and keeping the
 * fragment's Twitter sharing switch in step with the outcome. On a session it stores the user name
 * in preferences and then sends the user id and a combined credential string through
 * connectToSocialNetwork. Only a successful response turns the switch on. A network failure, an
 * unsuccessful response or an exception each turn it off and show a toast or error message where
 * one is available.
 */
package app.callbacks4;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import app.helpers.AppUtils;
import app.helpers2.RequestStatus;
import app.feed2.ReviewAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.twitter.sdk.android.core.Result;

import soltator.web.app.R;

public final class TwitterShareCallback extends com.twitter.sdk.android.core.b_2<com.twitter.sdk.android.core.TwitterSession> {
    public final ReviewShareFragment fragment;

    public TwitterShareCallback(final ReviewShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(final Result<com.twitter.sdk.android.core.TwitterSession> result) {
        // Saved before the backend call, so the user name stays stored even if linking fails.
        CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
        final com.twitter.sdk.android.core.TwitterSession authToken = result.data;
        final TwitterAuthToken token = authToken.getAuthToken();
        // Token and secret are joined with a pipe into one credential string; e.g. token "abc" and
        // secret "xyz" give "abc|xyz".
        final String secret = token.token + "|" + token.secret;

        RequestStatus.createRestInterface().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(authToken.getId()), secret).enqueue(
                new Callback<Void>() {
                    @Override
                    public void onFailure(final Call<Void> call, final Throwable t) {
                        Log.e("ReviewActionsFragment", "connectToSocialNetwork failure");
                        fragment.updateSharingState(ReviewAdapter.SocialPlatform.TWITTER, false);
                        CoreApplication.showToast(R.string.error);
                    }

                    @Override
                    public void onResponse(final Call<Void> call, final Response<Void> response) {
                        response.isSuccessful();
                        if (response.isSuccessful()) {
                            fragment.updateSharingState(ReviewAdapter.SocialPlatform.TWITTER, true);
                        } else {
                            Log.w("ReviewActionsFragment", "message: " + response.raw().message());
                            fragment.updateSharingState(ReviewAdapter.SocialPlatform.TWITTER, false);
                            // The server's message is shown only when the parsed error body
                            // carries an error object; otherwise the switch goes off without a
                            // toast.
                            final ErrorResponse errorResponse = AppUtils.parseErrorFromResponse(response);
                            if (errorResponse != null && errorResponse.getError() != null) {
                                CoreApplication.showToast(errorResponse.getError().getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void a(final com.twitter.sdk.android.core.TwitterException e) {
        // The exception's message is shown directly as the toast text.
        fragment.updateSharingState(ReviewAdapter.SocialPlatform.TWITTER, false);
        CoreApplication.showToast(e.getMessage());
    }
}
