/*
 * Completes a post request for the share activity. A successful response shows the success message
 * and closes the activity. An unsuccessful response or a network failure shows the failure message
 * and leaves the screen open.
 */
package app.callbacks2;

import android.util.Log;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public final class TweetPostCallback implements retrofit2.Callback<com.twitter.sdk.android.core.models.o_2> {
    public final ShareToTwitterActivity activity;

    public TweetPostCallback(ShareToTwitterActivity sharetotwitteractivity) {
        this.activity = sharetotwitteractivity;
    }

    @Override
    public final void onResponse(retrofit2.Call<com.twitter.sdk.android.core.models.o_2> call, retrofit2.Response<com.twitter.sdk.android.core.models.o_2> response) {
        ShareToTwitterActivity shareToTwitterActivity = this.activity;
        if (!response.isSuccessful()) {
            shareToTwitterActivity.showMessage(shareToTwitterActivity.getString(R.string.tweet_failed));
            return;
        }
        shareToTwitterActivity.showMessage(shareToTwitterActivity.getString(R.string.tweet_succeeded));
        // finish() runs after the message is shown, so the success message is the last thing this
        // screen does.
        shareToTwitterActivity.finish();
    }

    @Override
    public final void onFailure(retrofit2.Call<com.twitter.sdk.android.core.models.o_2> call, Throwable th) {
        int i = ShareToTwitterActivity.DEFAULT_FLAG;
        // Only network failures are logged, with the throwable under the activity's tag;
        // unsuccessful responses are reported to the user without a log entry.
        Log.e("ShareToTwitterActivity", "error: ", th);
        ShareToTwitterActivity shareToTwitterActivity = this.activity;
        shareToTwitterActivity.showMessage(shareToTwitterActivity.getString(R.string.tweet_failed));
    }
}
