/*
 * Opens the detail page for a search row the user has not rated, passing a null entry and the
 * row's tableid. Clicks arrive through DebouncedClickListener's onSingleClick. The adapter's host
 * is cast to GrapeBrowserActivity, so it must be that activity.
 */
package adapters;

import android.view.View;

import app.di2.DebouncedClickListener;

import com.soltator.elbevik.activities.GrapeBrowserActivity;

public final class GrapeSearchClickListener extends DebouncedClickListener {
    public final GrapeBrowserAdapter browser;
    public final long cursorId;

    public GrapeSearchClickListener(GrapeBrowserAdapter browser, long cursorId) {
        this.browser = browser;
        this.cursorId = cursorId;
    }

    @Override
    public final void onSingleClick(View view) {
        GrapeBrowserAdapter.GrapeBrowserHost host = this.browser.host;
        long id = this.cursorId;
        GrapeBrowserActivity activity = (GrapeBrowserActivity) host;
        activity.openObjectDetail(null, id);
    }
}
