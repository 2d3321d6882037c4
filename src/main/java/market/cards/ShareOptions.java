package market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;

import adapters.BaseAdapter2;

/** The closing line of the single cart list: bottle count and total (the upselling page's SummaryBinder). */
public final class ShareOptions extends cards.SummaryBinder {

    public ShareOptions(BaseAdapter2 adapter, FragmentActivity activity, CartBackend cart) {
        super(adapter, activity, cart);
    }
}
