/*
 * Defines an explore card that fetches one blocking page of explore results for the card's id,
 * using the resolved currency and saved state. It differs from SuperRedOnSaleCard's request only
 * in its flags: it leaves one flag null and sets the last two booleans to true. The other members
 * return a fixed icon, a fixed English title and fixed resources for the taste-match texts.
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

public final class SuperTopPickCard extends ExploreCard {
    /**
     * Hides the inherited field of the same name and holds the same object passed to super, which
     * fetchExplore uses.
     */
    public final SoltatorGoRestInterface restInterface;
    /**
     * Hides the inherited preferences field, and is read for the saved "pref_key_state" value.
     */
    public final SharedPreferences preferences;

    public SuperTopPickCard(final ExploreCardArgs args, StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long wineType, SoltatorGoRestInterface restInterface, SharedPreferences preferences) {
        super(args, adapter, activity, manager, wineType, restInterface, preferences);
        this.restInterface = restInterface;
        this.preferences = preferences;
    }

    @Override
    public final Response<ExploreResult> fetchExplore() throws IOException {
        // execute() blocks until the response arrives. An IOException goes to the caller, and id
        // comes from ExploreCard.
        return restInterface.exploreUWPP(null, null, null, null, null, null, Collections.singletonList(id), null, null, null, null, null,
                AppUtils.resolveCurrency(), preferences.getString("pref_key_state", null), null, null,
                null, null, null, null, null, null, null,
                null, 0, null, null, null, null, null, null, false,
                null, null, null, true, true, null).execute();
    }

    @Override
    public final int getIconRes() {
        return R.drawable.positive_response_20dp;
    }

    @Override
    public final String getCardTitle() {
        return "Super card top pick for you";
    }

    @Override
    public final int getDescriptionRes() {
        return R.string.picked_based_on_your_preferences;
    }

    @Override
    public final int getSubtitleRes() {
        return R.string.top_match_for_your_taste;
    }
}
