package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the Twitter sign-in screen once its context is available; the context is not used.
 */
public final class TopListBackendSaver implements OnContextAvailableListener {
    public final InjectingTwitterAuthorizeActivity activity;

    public TopListBackendSaver(InjectingTwitterAuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
