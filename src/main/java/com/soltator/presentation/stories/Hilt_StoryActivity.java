package com.soltator.presentation.stories;

import com.soltator.activities.BaseActivity;
import app.stories.StoryActivityContextListener;
import app.stories.StoryActivityInjector;

/**
 * Runs the component injection of StoryActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_StoryActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_StoryActivity() {
        addOnContextAvailableListener(new StoryActivityContextListener(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((StoryActivityInjector) generatedComponent()).injectInto((StoryActivity) this);
        }
    }
}
