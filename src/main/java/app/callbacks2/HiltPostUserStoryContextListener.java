/*
 * A listener that asks the activity it was built with to inject its dependencies once a context
 * becomes available, so injection runs only after context exists.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.activities.Hilt_PostUserStoryActivity;

public final class HiltPostUserStoryContextListener implements OnContextAvailableListener {
    public final Hilt_PostUserStoryActivity activity;

    public HiltPostUserStoryContextListener(Hilt_PostUserStoryActivity hilt_PostUserStoryActivity) {
        this.activity = hilt_PostUserStoryActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectDependencies();
    }
}
