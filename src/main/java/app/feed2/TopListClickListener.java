/*
 * Opens vintage details when a top-list row is clicked. It reads the clicked entry from the
 * adapter's topListItems at the stored position and stops if that entry has no vintage. It stores
 * the backend vintage locally if it is not already saved, then launches the details screen with a
 * shared view for the transition and a source screen derived from the entry's top-list id.
 */
package app.feed2;

import android.view.View;

import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import database.DatabaseHelper;
public final class TopListClickListener implements View.OnClickListener {
    public final SiSuViewModel adapter;
    /**
     * Fixed at construction and used at click time against the adapter's current list.
     */
    public final int position;
    public final VintageBackend vintage;
    public final SiSuViewModel.TopListHolder holder;

    public TopListClickListener(SiSuViewModel adapter, int position, VintageBackend vintage,
                                SiSuViewModel.TopListHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.vintage = vintage;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TopListItem item = this.adapter.topListItems.get(this.position);
        // The entry's vintage is only checked for presence; the id used below comes from the
        // vintage passed to the constructor.
        if (item.getVintage() == null) {
            return;
        }
        // Saves the backend vintage when no local row exists for its id, so the details screen has
        // a local vintage with that id to open.
        if (DatabaseHelper.getVintageDao2().load(this.vintage.getId()) == null) {
            VintageHelper.saveVintageBackend(this.vintage, false);
        }
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this.adapter.activity);
        builder.setVintageId(this.vintage.getId());
        // The holder's shared view is handed to the builder for the screen transition.
        builder.sharedView = this.holder.sharedView;
        // The source screen is derived from the top-list id of the clicked entry.
        builder.fromScreen = SiSuViewModel.screenFor(item.getTopListId());
        builder.launch();
    }
}
