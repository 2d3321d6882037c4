/*
 * Runs on a worker thread after a top list is fetched. It persists the list, saves the vintages it
 * contains in one database transaction, and posts a TopListUiUpdate to the band's activity. The
 * callback links back to the band, whose activity supplies the UI thread. The chip group and
 * holder are passed through so the update reaches the views that asked for the list.
 */
package market;

import android.app.Activity;

import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.TopListBackendSaver;
import com.soltator.helpers.TopListUiUpdate;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import database.DatabaseHelper;
import app.market.ElbeVikBinder;

import java.util.ArrayList;

/**
 * Stores a loaded top list and its vintages, then updates the band on the UI thread.
 */
public final class TopListItemsLoader implements Runnable {
    public final ComputationalTopListBand.TopListCallback callback;
    public final TopListBackend topList;
    public final ChipGroup chipGroup;
    public final ElbeVikBinder.BandViewHolder holder;

    public TopListItemsLoader(ComputationalTopListBand.TopListCallback topListCallback, TopListBackend topList, ChipGroup chipGroup, ElbeVikBinder.BandViewHolder bandViewHolder) {
        callback = topListCallback;
        this.topList = topList;
        this.chipGroup = chipGroup;
        this.holder = bandViewHolder;
    }

    /** The response callback this loader was started from. */
    public ComputationalTopListBand.TopListCallback getParent() {
        return callback;
    }

    @Override
    public void run() {
        TopListBackend result = topList;
        TopListBackendSaver.saveTopList(result); //Persist
        // Both lists are sized to the item count. Items without a vintage are skipped, so the
        // lists may end up shorter, with ids kept in the same order as the vintages.
        final ArrayList<Vintage> vintages = new ArrayList<>(result.items.size());
        final ArrayList<Long> vintageIds = new ArrayList<>(result.items.size());

        for (TopListItem topListItem : result.items) {
            Vintage vintage = topListItem.getVintage();
            if (vintage != null) {
                vintages.add(vintage);
                vintageIds.add(vintage.getId());
            }
        }

        // If saving throws, endTransaction still runs without the success mark, and the exception
        // leaves run before any UI update is posted.
        DatabaseHelper.beginNonExclusiveTransaction();
        ArrayList<Vintage> vintageList;
        try {
            vintageList = VintageHelper.saveAllVintages(vintages);
            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
        }

        ComputationalTopListBand band = callback.band;
        final Activity activity = band.activity;
        if (activity != null) {
            // The UI update gets the list that saveAllVintages returned, while the ids come from
            // the fetched items.
            activity.runOnUiThread(new TopListUiUpdate(callback, vintageList, vintageIds, chipGroup, holder, 1));
        }
    }
}
