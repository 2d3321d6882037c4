/*
 * Opens the detail page for a row the user has rated, passing that row's rating entry along with
 * its id. GrapeBrowserAdapter installs this listener only on rows whose entry has at least one
 * rating. As with GrapeSearchClickListener, the host must be a GrapeBrowserActivity.
 */
package adapters;

import android.view.View;

import app.di2.DebouncedClickListener;
import app.fragments.WineStyleLevels;

import com.soltator.elbevik.activities.GrapeBrowserActivity;

public final class RegionClickListener extends DebouncedClickListener {
    public final GrapeBrowserAdapter browser;
    public final WineStyleLevels.WineStyleLevelEntry region;
    public final long regionId;

    public RegionClickListener(GrapeBrowserAdapter browser, WineStyleLevels.WineStyleLevelEntry region, long regionId) {
        this.browser = browser;
        this.region = region;
        this.regionId = regionId;
    }

    @Override
    public final void onSingleClick(View view) {
        GrapeBrowserAdapter.GrapeBrowserHost host = this.browser.host;
        GrapeBrowserActivity activity = (GrapeBrowserActivity) host;
        activity.openObjectDetail(this.region, this.regionId);
    }
}
