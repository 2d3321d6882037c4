/*
 * Sets up a merchant explore band that sorts the merchant's wines by price in ascending order
 * under a best-price title. It hands null for the REST interface and the preferences to the base
 * band.
 */
package cards;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.elbevik.R;
import com.soltator.helpers.ScanSource;

import adapters.StableIdAdapter;

/** The merchant's wines, lowest price first. */
public class PriceBand extends MerchantExploreBand {

    public PriceBand(StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long merchantId, ScanSource source, boolean isMerchantStoreFront) {
        super(adapter, activity, manager, merchantId, source, null, null, isMerchantStoreFront);
    }

    @Override
    protected String orderBy() {
        // The base band uses orderBy and order as its sort. Here "price" with "asc" puts the
        // cheapest wine first.
        return "price";
    }

    @Override
    protected String order() {
        return "asc";
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.best_price);
    }
}
