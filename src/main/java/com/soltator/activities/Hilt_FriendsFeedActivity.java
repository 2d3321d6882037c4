package com.soltator.activities;

import com.soltator.activities.home.BaseSuperAppOtherActivity;
import app.callbacks2.FriendsFeedInjectListener;
import app.callbacks2.FriendsFeedCallback;

/**
 * Runs the component injection of FriendsFeedActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_FriendsFeedActivity extends BaseSuperAppOtherActivity {
    public boolean injected = false;

    public Hilt_FriendsFeedActivity() {
        addOnContextAvailableListener(new FriendsFeedInjectListener(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((FriendsFeedCallback) generatedComponent()).onFeedReady((FriendsFeedActivity) this);
        }
    }
}
