package market.cards;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.helpers.ScanSource;

import adapters.StableIdAdapter;

/** The single cart's lowest-price band of the merchant's wines (the upselling page's PriceBand). */
public final class CartFooterBand extends cards.PriceBand {

    public CartFooterBand(StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long merchantId, ScanSource source, boolean isMerchantStoreFront) {
        super(adapter, activity, manager, merchantId, source, isMerchantStoreFront);
    }
}
