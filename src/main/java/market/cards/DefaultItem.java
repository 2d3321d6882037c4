/*
 * Builds the explore request behind a cart suggestion card. The request asks for wines of the
 * card's merchant (id), limited to wineStyleIds, in the currency AppUtils resolves and for the
 * state stored under pref_key_state. ExploreCard runs fetchExplore on a background thread when the
 * list first counts the card's rows, then shows the first wine that is not shown yet. The getters
 * give ExploreCard the card's icon, subtitle, description and analytics title.
 */
package market.cards;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import adapters.StableIdAdapter;
import app.helpers.AppUtils;
import retrofit2.Response;

/** Cart card with a wine of the merchant in one of the styles already in the cart. */
public class DefaultItem extends ExploreCard {
    /**
     * Passed as the first explore argument, as the list was given.
     */
    public final List<Long> wineStyleIds;

    public DefaultItem(ExploreCardArgs args, StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long merchantId,
                       List<Long> wineStyleIds, SoltatorGoRestInterface restInterface, SharedPreferences preferences) {
        super(args, adapter, activity, manager, merchantId, restInterface, preferences);
        this.wineStyleIds = wineStyleIds;
    }

    /**
     * Runs synchronously through execute(). ExploreCard calls it off the main thread and treats an
     * IOException, a failed response or an empty result as no wine, so the card stays hidden.
     */
    @Override
    public Response<ExploreResult> fetchExplore() throws IOException {
        // The same request as the other cart cards, narrowed to the cart's styles.
        return restInterface.exploreUWPP(wineStyleIds, null, null, null, null, null, Collections.singletonList(id), null, null, null, null, null,
                AppUtils.resolveCurrency(), preferences.getString("pref_key_state", null), null, null,
                null, null, null, null, null, null, null,
                null, 0, null, null, null, null, null, null, false,
                null, null, null, true, true, null).execute();
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_latest_vintage_24;
    }

    @Override
    public String getCardTitle() {
        // A literal string rather than a resource id, used as the card's analytics name.
        return "Super card style match";
    }

    @Override
    public int getDescriptionRes() {
        return R.string.a_wine_from_this_merchant_in_a_style_from_your_cart;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.good_style_match;
    }
}
