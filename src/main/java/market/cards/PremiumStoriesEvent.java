/*
 * Sets up the parent region band for one merchant's wines on the cart screen. Every constructor
 * argument goes unchanged to the parent, and the class holds no state of its own.
 */
package market.cards;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.helpers.ScanSource;
import com.soltator.retrofit.SoltatorGoRestInterface;

import adapters.StableIdAdapter;

/** The single cart's popular regions band of the merchant's wines (the upselling page's RegionBand). */
public final class PremiumStoriesEvent extends cards.RegionBand {

    /**
     * merchantId decides whose wines are listed; the REST interface and preferences serve the
     * parent's requests.
     */
    public PremiumStoriesEvent(StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long merchantId, ScanSource source, SoltatorGoRestInterface restInterface, SharedPreferences preferences, boolean isMerchantStoreFront) {
        super(adapter, activity, manager, merchantId, source, restInterface, preferences, isMerchantStoreFront);
    }
}
