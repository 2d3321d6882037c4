package com.soltator.activities;

import com.soltator.activities.home.BaseSuperAppOtherActivity;
import app.callbacks2.ForYouContextListener;
import app.callbacks2.ForYouBinder;

/**
 * Runs the component injection of ForYouActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_ForYouActivity extends BaseSuperAppOtherActivity {
    public boolean injected = false;

    public Hilt_ForYouActivity() {
        addOnContextAvailableListener(new ForYouContextListener(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((ForYouBinder) generatedComponent()).bindForYou((ForYouActivity) this);
        }
    }
}
