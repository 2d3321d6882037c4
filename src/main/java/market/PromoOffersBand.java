/*
 * Shows a section of promo wine deals and leaves the loading and list setup to one shared
 * ExploreDealsSection. loadData sets up that helper and asks it for promos. The resulting
 * ExploreResultsAdapter comes back through PromoOffersCallback and becomes the item that bindItem
 * puts on the holder's list.
 */
package market;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ExploreResultsAdapter;
import callbacks.ResultCallback;
import app.defaults.UserHelper;
import app.market.ExploreDealsSection;
import app.market.bands.BaseBand;
import adapters.EnumMapBindAdapter;
import app.useranalysis.SectionType2;
import com.soltator.elbevik.R;

import java.io.IOException;

public final class PromoOffersBand extends BaseBand {
    /**
     * One helper serves every holder and every load of this band, so its fields hold the last
     * values that were set.
     */
    public final ExploreDealsSection offersHelper = new ExploreDealsSection();

    public PromoOffersBand(EnumMapBindAdapter adapterContext, FragmentActivity fragmentActivity) {
        super(adapterContext);
        this.offersHelper.tag = PromoOffersBand.class.getSimpleName();
        this.offersHelper.activity = fragmentActivity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        ExploreDealsSection.DealsHolder dealsHolder = new ExploreDealsSection.DealsHolder(inflateCard(viewGroup, R.layout.handpicked_soltator_offers_binder));
        // The helper sets up each new holder's wine list before the holder is returned.
        this.offersHelper.setupWines(dealsHolder);
        return dealsHolder;
    }

    @Override
    public final String getBandType() {
        return "Promo offers";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.HANDPICKED_SOLTATOR_OFFERS;
    }

    @Override
    public final synchronized void loadData(ResultCallback resultCallback) throws IOException {
        if (!UserHelper.hasMarketFeatures()) {
            resultCallback.onError();
            return;
        }
        // Both fields are set on the shared helper before the load starts, and a later load
        // overwrites them.
        this.offersHelper.headerCount = getHeaderCount();
        this.offersHelper.sectionType = SectionType2.HANDPICKED_SOLTATOR_OFFERS;
        this.offersHelper.loadPromos(new PromoOffersCallback(resultCallback));
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int i) {
        String str = this.offersHelper.tag;
        ((ExploreDealsSection.DealsHolder) viewHolder).recycler.setAdapter((ExploreResultsAdapter) getItem(i));
        trackBandShown(getHeaderCount());
    }
}
