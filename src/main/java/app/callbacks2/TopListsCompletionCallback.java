/*
 * Image-load callback that runs the same stored runnable on the UI thread whether the load
 * succeeds or fails, so the follow-up step happens either way.
 */
package app.callbacks2;

import com.soltator.activities.TopListsDetailsActivity;

public final class TopListsCompletionCallback implements com.squareup.picasso.Callback {
    public final Runnable callback;
    public final TopListsDetailsActivity activity;

    public TopListsCompletionCallback(TopListsDetailsActivity topdetailsactivity, androidx.appcompat.widget.x0_2 x0_2) {
        this.activity = topdetailsactivity;
        this.callback = x0_2;
    }

    @Override
    public final void onError(Exception exc) {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise.
        this.activity.runOnUiThread(this.callback);
    }

    @Override
    public final void onSuccess() {
        this.activity.runOnUiThread(this.callback);
    }
}
