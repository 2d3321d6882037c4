/*
 * Shows a vintages-list merchandizing campaign as a band row: Picasso loads the campaign's
 * background and foreground card images, and a nested VintageListAdapter lists the campaign's
 * loaded vintages. The holder is inflated from explore_band when created. Each bind with loaded
 * vintages builds a new inner adapter, caches the vintages in ExploreCache and reports the band as
 * shown with the campaign id.
 */
package market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;

import adapters.EnumMapBindAdapter;
import app.analytics.AnalyticsTracker;
import app.defaults.ExploreCache;
import app.feed2.VintageListAdapter;
import app.market.bands.BaseBandAdapter;
import app.useranalysis.SectionType2;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.helpers.ScanSource;

/**
 * A "vintages list" merchandizing campaign: its card images over a horizontal list of the
 * vintages the campaign picked (MerchandizingCampaign.loadedVintages).
 */
public final class VintageListBand extends BaseBandAdapter<MerchandizingCampaign, RecyclerView.ViewHolder> {
    public final FragmentActivity activity;

    public static final class VintageListHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final ImageView foreground;
        public final RecyclerView wines;

        public VintageListHolder(View view) {
            super(view);
            this.background = (ImageView) view.findViewById(R.id.background);
            this.foreground = (ImageView) view.findViewById(R.id.foreground);
            this.wines = (RecyclerView) view.findViewById(R.id.wines);
        }
    }

    public VintageListBand(EnumMapBindAdapter adapterContext, FragmentActivity fragmentActivity) {
        super(adapterContext);
        this.activity = fragmentActivity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.explore_band, viewGroup, false);
        VintageListHolder holder = new VintageListHolder(view);
        // The inner list takes no part in nested scrolling with the outer list.
        holder.wines.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public final String getBandType() {
        return "Vintage list band";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.VINTAGE_LIST;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VintageListHolder holder = (VintageListHolder) viewHolder;
        // The item at this position is the campaign; its config supplies the campaign id used
        // below.
        MerchandizingCampaign campaign = getItem(i);
        // Both images are fitted to their views and center-cropped; fit needs the view's size, so
        // Picasso waits for layout before loading.
        Picasso.get().load(campaign.cardBackgroundImage).fit().centerCrop().into(holder.background, null);
        Picasso.get().load(campaign.cardForegroundImage).fit().centerCrop().into(holder.foreground, null);
        // Until the campaign's vintages are loaded the list is emptied and nothing is tracked.
        if (campaign.loadedVintages != null) {
            // The same Id property goes to the inner adapter's events and to the band-shown event.
            Serializable[] properties = {"Id", campaign.config.campaignId};
            // The adapter's key joins a fixed prefix with the campaign id, so campaign 42 gives
            // "vintage-list-band-42".
            VintageListAdapter vintageListAdapter = new VintageListAdapter(
                    this.activity,
                    AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                    ScanSource.MERCH_WINE_BAND,
                    false,
                    null,
                    properties,
                    "vintage-list-band-" + campaign.config.campaignId,
                    SectionType2.VINTAGE_LIST
            );
            vintageListAdapter.title = getBandType();
            vintageListAdapter.addVintages(campaign.loadedVintages);
            vintageListAdapter.selectedPosition = getHeaderCount();
            // The vintages are cached against this adapter before it is attached to the list.
            ExploreCache.cacheVintages(vintageListAdapter, campaign.loadedVintages);
            holder.wines.setAdapter(vintageListAdapter);
            trackBandShown(getHeaderCount(), properties);
        } else {
            holder.wines.setAdapter(null);
        }
    }
}
