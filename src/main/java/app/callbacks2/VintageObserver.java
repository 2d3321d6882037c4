/*
 * Observer that feeds HomeActivity3, chosen by type code. Code 0 takes a possibly null Vintage and
 * stores it. It then pushes the Vintage to the details adapter, refreshes the vintage info and
 * highlights, and shows the style section when the wine has a style. It ends by rescheduling
 * delayedUpdate through the handler with a 500 ms delay. Any other code takes a Result whose
 * success body carries a merchant id. It refreshes the top section only when that id matches the
 * selected merchant.
 */
package app.callbacks2;

import androidx.appcompat.widget.f1_2;
import androidx.lifecycle.Observer;

import com.soltator.activities.HomeActivity3;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.Result;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;

import x8.a_2;

public final class VintageObserver implements Observer<Object> {
    public final int type;
    public final HomeActivity3 activity;

    public VintageObserver(HomeActivity3 homeActivity3, int i) {
        this.type = i;
        this.activity = homeActivity3;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeActivity3 homeActivity3 = this.activity;
        switch (this.type) {
            case 0:
                Vintage vintage = (Vintage) obj;
                homeActivity3.vintage = vintage;
                // A null vintage still replaces the stored one, but it is not passed to the
                // adapter. The info and highlights updates below run either way.
                if (vintage != null) {
                    homeActivity3.detailsAdapter.setVintage(vintage);
                }
                homeActivity3.updateVintageInfo();
                homeActivity3.updateHighlights();
                // Every link down to the wine style is checked, because a vintage may lack a local
                // wine or a style.
                if (vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getWineStyle() != null) {
                    homeActivity3.showSection(homeActivity3.detailsAdapter.styleBinder);
                    homeActivity3.updateStyleSection();
                }
                a_2 handler = homeActivity3.handler;
                Runnable delayedUpdate = homeActivity3.delayedUpdate;
                handler.c(delayedUpdate);
                handler.b(delayedUpdate, 500L);
                return;
            default:
                Result result = (Result) obj;
                if (result instanceof Result.Success) {
                    Long merchantId = ((TemperatureControlDeparture) ((Result.Success) result).getBody()).merchant_id;
                    // Failures and null merchant ids are ignored. selectedMerchant.first is
                    // dereferenced, so a selected merchant must exist whenever a successful result
                    // arrives.
                    if (merchantId != null && merchantId.longValue() == homeActivity3.selectedMerchant.first.getId()) {
                        homeActivity3.refreshSection(homeActivity3.detailsAdapter.topBinder);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
