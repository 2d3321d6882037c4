/*
 * Defines an explore card that fetches one blocking page of explore results filtered to the card's
 * id, with the resolved currency and saved state. Next to SuperTopPickCard's request, it sets an
 * extra flag to true and sends false where that card sends true. The remaining members return a
 * fixed icon, a fixed English title and fixed description and subtitle resources.
 */
package market.cards;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;

import adapters.StableIdAdapter;

import app.helpers.AppUtils;

import java.io.IOException;
import java.util.Collections;

import retrofit2.Response;

public final class SuperRedOnSaleCard extends ExploreCard {
    public SuperRedOnSaleCard(ExploreCardArgs args, StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long wineType, SoltatorGoRestInterface vgri, SharedPreferences preferences) {
        super(args, adapter, activity, manager, wineType, vgri, preferences);
    }

    @Override
    public final Response<ExploreResult> fetchExplore() throws IOException {
        // Uses the restInterface, preferences and id inherited from ExploreCard. execute() blocks,
        // and an IOException goes to the caller.
        return restInterface.exploreUWPP(null, null, null, null, null, null, Collections.singletonList(id), null, null, null, null, null,
                AppUtils.resolveCurrency(), preferences.getString("pref_key_state", null), null, null,
                null, null, null, null, null, null, null,
                null, 0, null, null, null, true, null, null, false,
                null, null, null, true, false, null).execute();
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_latest_vintage_24;
    }

    @Override
    public final String getCardTitle() {
        // Returns a plain literal rather than a string resource, so it is the same in every
        // locale.
        return "Super card top rated red on sale";
    }

    @Override
    public final int getDescriptionRes() {
        return R.string.this_wine_has_just_appeared_on_sale_from_this_merchant;
    }

    @Override
    public final int getSubtitleRes() {
        return R.string.top_rated_red_on_sale;
    }

}
