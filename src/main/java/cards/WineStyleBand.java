/*
 * Adds no behaviour of its own to DefaultItem. It forwards the card arguments, the merchant, the
 * cart's wine style ids, the REST interface and the preferences to DefaultItem, which builds and
 * fills the card.
 */
package cards;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.List;

import adapters.StableIdAdapter;
import market.cards.DefaultItem;
import market.cards.ExploreCard;

/** The upselling list's card of a merchant wine in one of the cart's styles. */
public final class WineStyleBand extends DefaultItem {

    public WineStyleBand(ExploreCard.ExploreCardArgs args, StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager,
                         long merchantId, List<Long> wineStyleIds, SoltatorGoRestInterface restInterface, SharedPreferences preferences) {
        // wineStyleIds go to DefaultItem unchanged, and any filtering by style happens there.
        super(args, adapter, activity, manager, merchantId, wineStyleIds, restInterface, preferences);
    }
}
