/*
 * A home-list band of discounted vintages for users with market features. onLoadError does the
 * loading: it runs a blocking explore request, filters the saved vintages by their market discount
 * and hands a VintageListAdapter of the survivors to the callback, or reports an error when
 * nothing qualifies.
 */
package market;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.PriceStrikeHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adapters.EnumMapBindAdapter;
import app.analytics.AnalyticsTracker;
import app.market.bands.BaseBand;
import callbacks.ResultCallback;
import app.helpers.AppUtils;
import app.defaults.ExploreCache;
import app.defaults.UserHelper;
import app.feed2.VintageListAdapter;
import retrofit2.Response;
import app.useranalysis.SectionType2;

public final class PriceAgentSection extends BaseBand {
    public final FragmentActivity activity;

    public PriceAgentSection(EnumMapBindAdapter context, FragmentActivity activity, boolean sectionHasDivider) {
        super(context, sectionHasDivider);
        this.activity = activity;
    }

    @Override
    public final String getBandType() {
        return "Found by Soltator price agent";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.PRICE_AGENT_TOP_LIST;
    }

    // Loads explored vintages and keeps those discounted by at least 6 percent
    @Override
    public final synchronized void onLoadError(ResultCallback callback) throws IOException {
        // The method is synchronized, so two loads on the same instance cannot run together and
        // overwrite presenter at once.
        if (UserHelper.hasMarketFeatures()) {
            // execute blocks until the response arrives, so this must run off the main thread; the
            // request carries the currency and the user's address state.
            Response response = ApiClient.getService().exploreUWPP(null, null, null, null, null, null,
                    null, null, null, null, null, null, AppUtils.getCurrency(), UserHelper.getAddressState(),
                    null, null, null, null, null, null, null, null, null, null, 0, null, null, null,
                    Boolean.TRUE, null, null, false, null, null, null, true, true, PriceAvailabilityType.vc).execute();
            // Every failed step, whether no market features, a null or unsuccessful response, a
            // null body or no discounted vintage, falls through to the single onError call at the
            // end.
            if (response != null && response.isSuccessful()) {
                ExploreResult result = (ExploreResult) response.body();
                if (result != null) {
                    List<Vintage> vintages = (List) PriceAvailabilityHelper.map(result, true).vintages;
                    // The saved list replaces the mapped one, so later steps use what
                    // saveAllVintages returns.
                    vintages = VintageHelper.saveAllVintages(vintages);
                    List<Vintage> discountVintages = new ArrayList<>();
                    Iterator<Vintage> vintageIterator = vintages.iterator();
                    while (true) {
                        if (!vintageIterator.hasNext()) {
                            break;
                        }
                        Vintage v = vintageIterator.next();
                        PriceAvailability p = v.getPriceAvailability();
                        // Vintages missing a price, currency or market price are skipped, as are
                        // those without an original price: discounted_from must be above zero
                        // before the percentage is checked.
                        if (p != null && p.getCurrency() != null && p.getMarketPrice() != null
                                && p.getMarketPrice().getDiscounted_from() > 0f
                                && PriceStrikeHelper.discountPercent(p.getMarketPrice().getDiscounted_from(), p.getMarketPrice().getAmount()) >= 6) {
                            discountVintages.add(v);
                        }
                    }
                    if (!discountVintages.isEmpty()) {
                        AnalyticsTracker.AnalyticsEvent launchEvent = AnalyticsTracker.AnalyticsEvent.APP_LAUNCH;
                        presenter = new VintageListAdapter(activity,
                                ScanSource.MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT, false, SectionType2.PRICE_AGENT_TOP_LIST);
                        presenter.setVintages(discountVintages);
                        presenter.expanded = true;
                        // Records the band's current position on the adapter.
                        presenter.selectedPosition = getPosition();
                        presenter.label = "Found by Soltator price agent";
                        ExploreCache.cacheVintages(discountVintages);
                        // Returning here keeps onError from also being called.
                        callback.onSuccess(presenter);
                        return;
                    }
                }
            }
        }
        callback.onError();
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.GRAPEVINE;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.found_by_soltator_price_agent);
    }

    @Override
    public final String getTitle3() {
        return activity.getString(R.string.price_agent_top_list_subtitle);
    }

    @Override
    public final int getSpacing() {
        return R.drawable.ic_discount_sticker_24dp;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind records the band as shown at its current position.
        trackBandShown(getPosition());
    }
}
