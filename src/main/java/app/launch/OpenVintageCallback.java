/*
 * Once the wine dialog reports that its details have loaded, whether from the network or not,
 * starts the vintage details screen for that wine from the search hit's activity.
 */
package app.launch;

import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageDetailsIntentBuilder;

import app.search3.CollapsedWineViewHolder;
import app.search3.WineClickListener;
import vintagedialog.VintageDialog;

/** Opens the wine page of a search hit once its details are loaded. */
public final class OpenVintageCallback implements VintageDialog.VintageDialogListener {
    public final WineClickListener listener;
    public final VintageDialog wine;
    public final CollapsedWineViewHolder holder;

    public OpenVintageCallback(WineClickListener listener, VintageDialog wine, CollapsedWineViewHolder holder) {
        this.listener = listener;
        this.wine = wine;
        this.holder = holder;
    }

    @Override
    public void onLoaded(boolean fromNetwork) {
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this.listener.adapter.activity);
        builder.setVintageId(this.wine.getId());
        // The row's wine image is passed as the shared view, and the source is marked as global
        // search.
        builder.sharedView = this.holder.wineImage;
        builder.fromScreen = ScanSource.GLOBAL_SEARCH;
        builder.launch();
    }
}
