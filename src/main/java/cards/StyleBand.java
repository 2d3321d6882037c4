/*
 * Sets up a merchant explore band sorted by "ratings_count" under a popular-styles title. It
 * passes null for the REST interface and the preferences.
 */
package cards;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.elbevik.R;
import com.soltator.helpers.ScanSource;

import adapters.StableIdAdapter;

/** The merchant's wines of the most popular styles. */
public class StyleBand extends MerchantExploreBand {

    public StyleBand(StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long merchantId, ScanSource source, boolean isMerchantStoreFront) {
        super(adapter, activity, manager, merchantId, source, null, null, isMerchantStoreFront);
    }

    @Override
    protected String orderBy() {
        // The base band's default order() applies, because only the key is overridden.
        return "ratings_count";
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.popular_styles);
    }
}
