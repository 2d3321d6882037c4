/*
 * Sets up a merchant explore band sorted by "ratings_count" under a popular-regions title. It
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

/** The merchant's wines from the most popular regions. */
public class RegionBand extends MerchantExploreBand {

    public RegionBand(StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long merchantId, ScanSource source, SoltatorGoRestInterface restInterface, SharedPreferences preferences, boolean isMerchantStoreFront) {
        super(adapter, activity, manager, merchantId, source, restInterface, preferences, isMerchantStoreFront);
    }

    @Override
    protected String orderBy() {
        // StyleBand uses the same key. This band differs from it in its title and in giving the
        // base a REST interface and preferences.
        return "ratings_count";
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.popular_regions);
    }
}
