/*
 * Forwards the AndroidX context-available event, which ComponentActivity fires during onCreate, to
 * CommentFeedInjectActivity.injectDependencies, so injection runs once a Context exists.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class OnContextReadyListener implements OnContextAvailableListener {
    public final CommentFeedInjectActivity host;

    public OnContextReadyListener(CommentFeedInjectActivity commentFeedInjectActivity) {
        this.host = commentFeedInjectActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.host.injectDependencies();
    }
}
