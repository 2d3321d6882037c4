/*
 * Base activity that injects itself once through its generated component, cast to StoriesCallback,
 * passing itself as a StoriesActivity.
 */
package app.callbacks2;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.StoriesActivity;

public abstract class BaseStoriesActivity extends BaseActivity {
    public BaseStoriesActivity() {
        // Registered in the constructor so the listener is in place before a context arrives.
        this.addOnContextAvailableListener(new ActivityInjectionListener(this));
    }

    public boolean injected = false;

    // Injects the activity's dependencies only once
    @Override
    public final void injectDependencies() {
        if (!this.injected) {
            this.injected = true;
            ((StoriesCallback) generatedComponent()).attachStories((StoriesActivity) this);
        }
    }
}
