package app.stories;

import android.content.Context;

import com.soltator.presentation.stories.Hilt_StoryActivity;

import e.b_2;

/**
 * The context is ignored; every call triggers activity.inject().
 */
public final class StoryActivityContextListener implements b_2 {

    public final Hilt_StoryActivity activity;

    public StoryActivityContextListener(Hilt_StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        activity.inject();
    }
}
