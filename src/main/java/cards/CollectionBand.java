package cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.R;
import com.soltator.helpers.ScanSource;

import adapters.StableIdAdapter;

/** An offered merchant's collection: its best rated wines, in place of the category bands. */
public final class CollectionBand extends MerchantExploreBand {

    public CollectionBand(StableIdAdapter adapter, FragmentActivity activity, long merchantId) {
        super(adapter, activity, null, merchantId, ScanSource.CART_UPSELLING, null, null, false);
    }

    @Override
    protected String orderBy() {
        return "ratings_average";
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.top_picks_for_you);
    }
}
