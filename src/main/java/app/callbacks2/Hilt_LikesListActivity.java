package app.callbacks2;

import com.soltator.activities.BaseFragmentActivity;

/**
 * Runs the component injection of LikesListActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_LikesListActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public Hilt_LikesListActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((LikesListActivity_GeneratedInjector) generatedComponent()).injectLikesListActivity((LikesListActivity) this);
        }
    }
}
