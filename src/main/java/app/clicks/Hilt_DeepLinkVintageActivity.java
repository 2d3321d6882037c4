package app.clicks;

import com.soltator.activities.BaseActivity;

/**
 * Runs the component injection of DeepLinkVintageActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_DeepLinkVintageActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_DeepLinkVintageActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((DeepLinkVintageActivity_GeneratedInjector) generatedComponent()).injectDeepLinkVintageActivity((DeepLinkVintageActivity) this);
        }
    }
}
