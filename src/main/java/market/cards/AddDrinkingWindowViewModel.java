/*
 * Adds no behaviour to cards.VarietyBand. The constructor forwards the adapter, activity, fragment
 * manager, merchant id, scan source, REST interface, preferences and store-front flag to it, so
 * all its behaviour comes from VarietyBand and the classes above it.
 */
package market.cards;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.helpers.ScanSource;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.analytics.AnalyticsTracker;

import adapters.StableIdAdapter;

/** The single cart's top rated band of the merchant's wines (the upselling page's VarietyBand). */
public final class AddDrinkingWindowViewModel extends cards.VarietyBand {

    public AddDrinkingWindowViewModel(StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long merchantId, ScanSource source, SoltatorGoRestInterface restInterface, SharedPreferences preferences, AnalyticsTracker tracker, boolean isMerchantStoreFront) {
        super(adapter, activity, manager, merchantId, source, restInterface, preferences, null, isMerchantStoreFront);
    }
}
