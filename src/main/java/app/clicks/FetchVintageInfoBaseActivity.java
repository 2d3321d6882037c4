/*
 * Activity base that registers ContextAvailableListener2 at construction, so injection happens
 * once a context exists. It injects through the activity's injector at most once per instance.
 */
package app.clicks;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

public abstract class FetchVintageInfoBaseActivity extends DeepLinkVintageActivity {
    public boolean injected = false;

    public FetchVintageInfoBaseActivity() {
        addOnContextAvailableListener(new ContextAvailableListener2(this));
    }

    @Override
    public final void injectDependencies() {
        if (!injected) {
            // The flag is set before inject is called.
            injected = true;
            ((FetchVintageInfoInjector) getInjector()).inject((FetchVintageInfoActivity) this);
        }
    }
}
