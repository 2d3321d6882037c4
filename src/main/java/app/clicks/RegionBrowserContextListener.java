/*
 * Forwards the androidx context-available callback to RegionBrowserBaseActivity.inject, so
 * injection happens once the activity has a context rather than inside its constructor.
 */
package app.clicks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RegionBrowserContextListener implements OnContextAvailableListener
{
    public final RegionBrowserBaseActivity owner;

    public RegionBrowserContextListener(RegionBrowserBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.inject();
    }
}
