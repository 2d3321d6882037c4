package app.adapters;

import java.util.ArrayList;

import app.wine.ui.WineCardViewHolder;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.DialogHelper;
import com.soltator.helpers.PremiumInsightsLoader;
import com.soltator.helpers.Result;
import com.soltator.models.DrinkingWindowDisplayModel;

import kotlin.jvm.internal.Ref;

/**
 * For a premium user: once the drinking window is known, the style, grape and region insights of
 * the page's vintage are read off the main thread and then shown on the card.
 */
public final class VintageInsightsCallback implements DialogHelper.ResultCallback {

    public final VintageDetailsAdapter controller;
    public final WineCardViewHolder vintage;
    public final long userId;

    public VintageInsightsCallback(VintageDetailsAdapter controller, WineCardViewHolder vintage, long userId) {
        this.controller = controller;
        this.vintage = vintage;
        this.userId = userId;
    }

    @Override
    public final void onResult(Result result) {
        // A failed or empty lookup keeps the drinking window the page already holds.
        if (result instanceof Result.Success) {
            controller.setDrinkingWindow((DrinkingWindowDisplayModel) ((Result.Success) result).getBody());
        }
        Vintage pageVintage = controller.getVintage();
        if (pageVintage == null) {
            return;
        }
        PremiumInsightsLoader loader = new PremiumInsightsLoader(
                controller.getDaoSession(), pageVintage, new Ref.ObjectRef<>(), userId, new ArrayList<>(),
                new Ref.LongRef(), new Ref.ObjectRef<>(), new Ref.LongRef(), new Ref.ObjectRef<>(), new Ref.LongRef(),
                new CellarVintageCallback(controller, vintage, true));
        new Thread(loader::load).start();
    }
}
