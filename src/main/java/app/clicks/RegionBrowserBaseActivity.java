/*
 * The constructor registers RegionBrowserContextListener, which calls inject once a context
 * exists. inject passes the activity, as a RegionBrowserActivity, to the generated component, and
 * its flag blocks a second injection.
 */
package app.clicks;

import com.soltator.elbevik.activities.RegionBrowserActivity;

public abstract class RegionBrowserBaseActivity extends TasteProfileRegionsActivity {
    public boolean injected = false;

    public RegionBrowserBaseActivity() {
        addOnContextAvailableListener(new RegionBrowserContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((RegionBrowserComponent) generatedComponent()).injectRegionBrowser((RegionBrowserActivity) this);
        }
    }
}
