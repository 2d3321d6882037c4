/*
 * Dialog result callback for one wine card. On success it stores the returned drinking window on
 * the controller. In every case it then re-shows that card's insight using the analytics, the
 * user's premium state and the stored window.
 */
package app.adapters;

import app.wine.ui.WineCardViewHolder;
import com.soltator.helpers.DialogHelper;
import com.soltator.helpers.Result;
import com.soltator.models.DrinkingWindowDisplayModel;

public final class VintageLogListener implements DialogHelper.ResultCallback {

    public final VintageDetailsAdapter controller;
    public final WineCardViewHolder vintage;

    public VintageLogListener(VintageDetailsAdapter controller, WineCardViewHolder vintage, long objectTypeId) {
        this.controller = controller;
        this.vintage = vintage;
    }

    @Override
    public final void onResult(Result result) {
        WineCardViewHolder vintage = this.vintage;
        VintageDetailsAdapter controller = this.controller;
        // On any other result the previously stored window stays and is still passed to
        // showInsight.
        if (result instanceof Result.Success) {
            controller.setDrinkingWindow((DrinkingWindowDisplayModel) ((Result.Success) result).getBody());
        }
        controller.getInsightHelper().showInsight(true, vintage, controller.getAnalytics(), controller.getUserHelper().isPremium(), false, controller.getDrinkingWindow());
    }
}
