package app.callbacks2;

import android.util.Log;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

/**
 * Reports the outcome of posting a tweet back to the share screen.
 */
public final class TweetPostCallback implements q40.d_2<com.twitter.sdk.android.core.models.o_2> {
    public final ShareToTwitterActivity activity;

    public TweetPostCallback(ShareToTwitterActivity sharetotwitteractivity) {
        this.activity = sharetotwitteractivity;
    }

    @Override
    public final void d(q40.b_2<com.twitter.sdk.android.core.models.o_2> call, q40.y_2<com.twitter.sdk.android.core.models.o_2> response) {
        ShareToTwitterActivity shareToTwitterActivity = this.activity;
        // Shows tweet_succeeded, then closes the share screen.
        shareToTwitterActivity.showMessage(shareToTwitterActivity.getString(R.string.tweet_succeeded));
        shareToTwitterActivity.finish();
    }

    @Override
    public final void g(q40.b_2<com.twitter.sdk.android.core.models.o_2> call, Throwable th) {
        int i = ShareToTwitterActivity.DEFAULT_FLAG;
        // g logs the throwable and shows tweet_failed but does not finish, so the screen stays
        // open.
        Log.e("ShareToTwitterActivity", "error: ", th);
        ShareToTwitterActivity shareToTwitterActivity = this.activity;
        shareToTwitterActivity.showMessage(shareToTwitterActivity.getString(R.string.tweet_failed));
    }
}
