/*
 * Opens a wine from a wine-list row on a debounced click. It loads the row's user vintage and logs
 * an Open wine analytics event tagged with the list's source name. It then shows the vintage
 * details screen, or the label scan screen when the vintage has no vintage id.
 */
package app.feed2;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.VintageDetailsIntentBuilder;

import app.analytics.AnalyticsTracker;
import app.di2.DebouncedClickListener;
import app.rating.Navigator;

public final class VintageClickListener2 extends DebouncedClickListener {
    public final WineListAdapter2 owner;
    public final WineListViewHolder holder;

    public VintageClickListener2(final WineListAdapter2 owner, final WineListViewHolder holder) {
        super();

        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onSingleClick(final View view) {
        final WineListAdapter2 owner = this.owner;

        final UserVintage userVintage = WineListAdapter2.loadUserVintage(this.holder);
        // When the row has no stored vintage, the click does nothing, not even the analytics
        // event.
        if (userVintage != null) {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", owner.sourceName, "Button", "Open wine");
            if (userVintage.getVintage_id() != null) {
                final VintageDetailsIntentBuilder launcher = new VintageDetailsIntentBuilder(owner.activity);
                launcher.setUserVintage(userVintage);
                // The row image is handed over as the shared view, and the owner's userSession as
                // fromScreen.
                launcher.sharedView = holder.imageView;
                launcher.fromScreen = owner.userSession;
                launcher.launch();
            } else {
                Navigator.openLabelScan(owner.activity, userVintage.getLabelScan(), userVintage, holder.imageView, null);
            }
        }
    }
}
