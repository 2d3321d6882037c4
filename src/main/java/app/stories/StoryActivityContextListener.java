/*
 * Listener that calls inject() on the held Hilt_StoryActivity as soon as that activity's context
 * becomes available. The Context argument itself is not used.
 */
package app.stories;

import android.content.Context;

import com.soltator.presentation.stories.Hilt_StoryActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class StoryActivityContextListener implements OnContextAvailableListener {

    public final Hilt_StoryActivity activity;

    public StoryActivityContextListener(Hilt_StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
