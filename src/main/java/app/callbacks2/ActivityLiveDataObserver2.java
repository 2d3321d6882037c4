/*
 * Reacts to three LiveData streams of the home vintage screen, chosen by the kind fixed at
 * construction. Kind 0 takes a loaded content widget and, only for an editorial take-over card,
 * opens the take-over screen, records the campaign and shows the card. Kind 1 refreshes the shown
 * vintage and flags the top binder for redraw. Any other kind swaps in the winery's best rated
 * vintages once the loaded list is known to belong to the winery on screen.
 */
package app.callbacks2;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.soltator.activities.EditorialTakeOverActivity;
import com.soltator.activities.HomeActivity3;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.helpers.Result;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import reporting.ErrorReporter;
import app.events.VintageSelection;

/**
 * LiveData observer of {@link HomeActivity3}: kind 0 handles editorial take-over widgets,
 * kind 1 refreshes the vintage, other kinds fill the winery's best rated wines.
 */
public final class ActivityLiveDataObserver2 implements Observer {
    public final int kind;
    public final HomeActivity3 owner;

    public ActivityLiveDataObserver2(HomeActivity3 p_, int kind) {
        this.kind = kind;
        owner = p_;
    }

    @Override
    public final void onChanged(Object p_t) {
        switch (kind) {
            case 0: {
                HomeActivity3 self = owner;
                Result homeViewModel = (Result) p_t;

                self.getClass();
                // Failed or pending results and widgets of other campaign types are ignored.
                if (homeViewModel instanceof Result.Success) {
                    ContentWidget y = (ContentWidget) ((Result.Success) homeViewModel).getBody();

                    if (y.type == ContentWidget.CampaignType.editorial_card_take_over) {
                        Intent xVar = new Intent(self, EditorialTakeOverActivity.class);
                        xVar.putExtra("content_widget", y);
                        self.startActivity(xVar);

                        self.getCampaignTracker().trackCampaign(ContentWidget.CampaignType.editorial_card_take_over, y);

                        self.showEditorialCard(y);
                    }
                }

                return;
            }
            case 1: {
                HomeActivity3 self = owner;
                Boolean booleanValue = (Boolean) p_t;

                // Without a loaded vintage the change is dropped; the Boolean value itself is not
                // read.
                if (self.vintage != null) {
                    self.vintage.refresh();
                    self.vintageDetailsAdapter.topBinder.needsRefresh = true;
                }

                return;
            }
            default:
                VintageSelection event = (VintageSelection) p_t;
                HomeActivity3 self = owner;

                self.getClass();
                ErrorReporter.getInstance().log("WineryBestRatedWinesLoadedEvent");

                // The event must carry a wine id equal to the owner's wineryId and at least one
                // vintage, or it is dropped.
                if (event.wineId != null && event.wineId.longValue() == self.wineryId && event.vintages != null && !event.vintages.isEmpty()) {
                    Vintage vintage = self.vintage;
                    Wine localWine = vintage != null ? vintage.getLocal_wine() : null;

                    // Only the first vintage of the event is checked. Its wine's winery id must
                    // equal the winery id of the vintage on screen, and every link in that chain
                    // must be non-null.
                    if (localWine != null && localWine.getLocal_winery() != null && localWine.getLocal_winery().getId() != null && event.vintages.get(0).getLocal_wine() != null && event.vintages.get(0).getLocal_wine().getWinery_id() != null && event.vintages.get(0).getLocal_wine().getWinery_id().equals(self.vintage.getLocal_wine().getLocal_winery().getId())) {
                        VintageBaseAdapter adapter = self.vintageDetailsAdapter.winery.adapter;

                        // The old items are cleared before replaceItems, and a null list is
                        // skipped.
                        if (adapter.items != null) {
                            adapter.items.clear();
                        }

                        adapter.replaceItems(event.vintages);

                        self.notifyWineryChanged(self.vintageDetailsAdapter.winery);
                    }
                }
        }
    }
}
