package com.soltator.activities;

import app.callbacks2.HiltPostUserStoryContextListener;
import app.callbacks2.PostUserStoryInjector;

/**
 * Runs the component injection of PostUserStoryActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_PostUserStoryActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_PostUserStoryActivity() {
        addOnContextAvailableListener(new HiltPostUserStoryContextListener(this));
    }

    @Override
    public void injectDependencies() {
        if (!injected) {
            injected = true;
            ((PostUserStoryInjector) generatedComponent()).injectPostUserStory((PostUserStoryActivity) this);
        }
    }
}
