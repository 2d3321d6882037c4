/*
 * Builds a horizontal market band that fetches one page of explore results for one wine list id
 * and shows those wines. onCreateViewHolder configures the band container and starts the first
 * range load in the base class. load attaches the callback, then makes a blocking Retrofit call.
 * When the response has matches, it builds a price lookup, hands the saved vintages to the adapter
 * and reports success. Every other outcome reports an error, so the callback always gets one
 * result unless the call throws.
 */
package market.cards;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.StableIdAdapter;

import app.analytics.AnalyticsTracker;
import app.helpers.AppUtils;
import app.market.ElbeVikBinder;
import app.market.bands.AbstractVintageBinder;
import app.market.bands.BaseFixedBand;

import callbacks.ResultCallback2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BestWinesBand extends BaseFixedBand {

    /**
     * Also picks the wine type filter in load: the two best-for-you title strings map to red or
     * white, and any other title sends no type.
     */
    public final int titleResId;
    /**
     * Holds the constructor's wineType argument, which load sends as the only wine list id and
     * copies into adapter.bandId.
     */
    public final long bandId;
    public final ScanSource filter;
    public final String title;

    public BestWinesBand(StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager,
        long wineType, int titleResId, ScanSource filter, boolean isMerchantStoreFront) {
        super(adapter, isMerchantStoreFront);
        this.activity = activity;
        this.manager = manager;
        this.bandId = wineType;
        this.filter = filter;
        // Resolved once here for the analytics event, while getTitle reads the resource again on
        // every call.
        this.title = activity.getString(titleResId);
        this.titleResId = titleResId;
    }

    @Override
    public final void bindBand() {
    }

    @Override
    public final ElbeVikBinder.BandViewHolder onCreateViewHolder(ViewGroup parent) {
        ElbeVikBinder.BandViewHolder holder = super.onCreateViewHolder(parent);
        configureView(holder.container);
        if (adapter != null) {
            // Starts the first range load (0, 3) in the base class, but only when an adapter was
            // given.
            loadDealsForRange(0, 3, null);
        }
        return holder;
    }

    @Override
    public final String getTitle() {
        return activity.getString(titleResId);
    }

    @Override
    public final void load(ResultCallback2 callback) throws IOException {
        // Attaches first, so the notifySuccess or notifyError below reaches this callback.
        attach(callback);
        ApiClient.getInstance();
        SoltatorGoRestInterface restInterface = ApiClient.getService();
        List<Integer> wineTypes = new ArrayList<>();
        // For any other title wineTypes stays empty, so the request carries an empty type list
        // rather than null.
        if (titleResId == R.string.best_reds_for_you) {
            wineTypes.add(WineType.RED.number());
        } else if (titleResId == R.string.best_whites_for_you) {
            wineTypes.add(WineType.WHITE.number());
        }
        Long wineType = bandId;

        // execute() blocks the calling thread until the response arrives. An IOException leaves
        // load without notifyError being called. Only the type list, the one-element list id, the
        // currency, the saved state and a zero are set, and every other argument is null or false.
        Response<ExploreResult> exploreResultResponse = restInterface.exploreUWPP(null, wineTypes, null, null, null, null, Collections.singletonList(wineType), null, null, null,
            null, null, AppUtils.resolveCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), null, null, null, null,
            null, null, null, null, null, null, 0, null, null, null, null, null, null, false,
            null, null, null, false, false, null).execute();
        if (exploreResultResponse != null && exploreResultResponse.isSuccessful()) {
            ExploreResult exploreResult = exploreResultResponse.body();
            // A null body or a null market currency counts as failure, as does a null or empty
            // match list below.
            if (exploreResult != null && exploreResult.market.currency != null) {
                List<MatchBackend> matches = exploreResult.matches;
                if (matches != null && !matches.isEmpty()) {
                    PriceAvailabilityHelper.PriceLookup priceLookup = PriceAvailabilityHelper.map(exploreResult, true);
                    // The lines after this write straight into adapter, so they depend on
                    // setupAdapter having set it up with these vintages.
                    setupAdapter(VintageHelper.saveAllVintages(priceLookup.vintages), activity, manager, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, filter);
                    adapter.bandId = wineType;
                    adapter.refresh();
                    adapter.isLoaded = true;
                    adapter.priceLookup = priceLookup;
                    // Logs the band title resolved in the constructor and the adapter's layout
                    // title.
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MERCHANT_STOREFRONT_SHOW_BAND,
                        "Band type", title,
                        "Layout", AbstractVintageBinder.getAdapterTitle(adapter));
                    // Success is reported only on this path, and the return skips the trailing
                    // notifyError.
                    notifySuccess();
                    return;
                }
            }
        }
        // Reached on an unsuccessful response, a missing body or currency, or no matches.
        notifyError();
    }

    @Override
    public final int getMaxItems() {
        if (titleResId == R.string.best_reds_for_you) {
            return R.drawable.red;
        } else if (titleResId == R.string.best_whites_for_you) {
            return R.drawable.white;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ElbeVikBinder.BandViewHolder bandViewHolder = (ElbeVikBinder.BandViewHolder) holder;

    }
}
