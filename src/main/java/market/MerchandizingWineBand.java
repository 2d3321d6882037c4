/*
 * Shows a merchandizing campaign as a card with background and foreground images above a list of
 * the campaign's wines. onCreateViewHolder prepares that list once per holder. bindItem reloads
 * both images on each bind. When the campaign carries loaded vintages, bindItem also builds a new
 * VintageListAdapter for them, caches the vintages and logs the band as shown with the campaign
 * id.
 */
package market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.callbacks5.RecyclerViewAttacher;
import app.defaults.ExploreCache;
import app.feed2.VintageListAdapter;
import app.market.bands.BaseBand;
import adapters.EnumMapBindAdapter;
import app.useranalysis.SectionType2;
import com.soltator.helpers.ScanSource;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;

public final class MerchandizingWineBand extends BaseBand {
    public final FragmentActivity activity;
    /**
     * Optional; when it is present, each holder's wine list is given to it as the holder is
     * created.
     */
    public final RecyclerViewAttacher winesListener;

    public static final class MerchandizingWineHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final ImageView foreground;
        public final RecyclerView wines;

        public MerchandizingWineHolder(View view) {
            super(view);
            this.background = (ImageView) view.findViewById(R.id.background);
            this.foreground = (ImageView) view.findViewById(R.id.foreground);
            this.wines = (RecyclerView) view.findViewById(R.id.wines);
        }
    }

    public MerchandizingWineBand(EnumMapBindAdapter adapterContext, FragmentActivity fragmentActivity, RecyclerViewAttacher recyclerViewAttacher) {
        super(adapterContext);
        this.activity = fragmentActivity;
        this.winesListener = recyclerViewAttacher;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.explore_band, viewGroup, false);
        MerchandizingWineHolder merchandizingWineHolder = new MerchandizingWineHolder(inflate);
        // Nested scrolling is turned off on the inner list, so it takes no part in nested
        // scrolling with the outer list.
        merchandizingWineHolder.wines.setNestedScrollingEnabled(false);
        if (this.winesListener != null) {
            // Attached once per holder when it is created, not on each bind, so a reused holder is
            // not attached again.
            this.winesListener.attachRecyclerView(merchandizingWineHolder.wines);
        }
        return merchandizingWineHolder;
    }

    @Override
    public final String getBandType() {
        return "Merchandizing wine band";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.EXPLORE;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int i) {
        MerchandizingWineHolder merchandizingWineHolder = (MerchandizingWineHolder) viewHolder;
        MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) getItem(i);
        RequestCreator load = Picasso.get().load(merchandizingCampaign.cardBackgroundImage);
        // fit waits until the view is measured and scales the image to its bounds; centerCrop then
        // fills the view and trims what overflows.
        load.fit();
        load.centerCrop();
        load.into(merchandizingWineHolder.background, null);
        RequestCreator load2 = Picasso.get().load(merchandizingCampaign.cardForegroundImage);
        load2.fit();
        load2.centerCrop();
        load2.into(merchandizingWineHolder.foreground, null);
        // With no loaded vintages, the wines list is left without an adapter and no band-shown
        // event is sent.
        if (merchandizingCampaign.loadedVintages != null) {
            // The same id property goes to the adapter and to the band-shown event, so both carry
            // the campaign id.
            Serializable[] properties = {"Id", merchandizingCampaign.config.campaignId};
            // A new adapter is built on each bind. Its tag joins a prefix with the campaign id;
            // for example, id 42 gives merch-wine-band-42.
            VintageListAdapter vintageListAdapter = new VintageListAdapter(
                    this.activity,
                    AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                    ScanSource.MERCH_WINE_BAND,
                    false,
                    null,
                    properties,
                    "merch-wine-band-" + merchandizingCampaign.config.campaignId,
                    SectionType2.EXPLORE
            );
            vintageListAdapter.title = getBandType();
            vintageListAdapter.addVintages(merchandizingCampaign.loadedVintages);
            vintageListAdapter.selectedPosition = getHeaderCount();
            vintageListAdapter.showAll = true;
            // The vintages are cached together with this adapter before the list is attached.
            ExploreCache.cacheVintages(vintageListAdapter, merchandizingCampaign.loadedVintages);
            merchandizingWineHolder.wines.setAdapter(vintageListAdapter);
            trackBandShown(getHeaderCount(), properties);
        } else {
            // Clearing the adapter stops a reused holder from showing another campaign's wines.
            merchandizingWineHolder.wines.setAdapter(null);
        }
    }
}
