/*
 * Sets up a merchant explore band sorted by "ratings_average" under a top-rated-wines title. It
 * passes the REST interface and preferences on to the base band.
 */
package cards;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.elbevik.R;
import com.soltator.helpers.ScanSource;
import com.soltator.retrofit.SoltatorGoRestInterface;

import adapters.StableIdAdapter;

/** The merchant's best rated wines. */
public class VarietyBand extends MerchantExploreBand {

    public VarietyBand(StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long merchantId, ScanSource source, SoltatorGoRestInterface restInterface, SharedPreferences preferences, app.api.AnalyticsTracker sessionInfo, boolean isMerchantStoreFront) {
        super(adapter, activity, manager, merchantId, source, restInterface, preferences, isMerchantStoreFront);
    }

    @Override
    protected String orderBy() {
        // Only the key is overridden, so the sort direction comes from the base band's default
        // order().
        return "ratings_average";
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.top_rated_wines);
    }
}
