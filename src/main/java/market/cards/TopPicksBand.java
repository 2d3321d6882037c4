/*
 * Shows a horizontal band of recommended vintages loaded through ExploreVintageLoader instead of a
 * direct REST call. load attaches the callback and builds request values: currency, saved state,
 * offset 0 and an optional wine list id. It passes them to the loader with a CallbackAdapter that
 * wraps this band. storeItems fills the adapter, while showBand and hideBand change visibility and
 * report success or error to the attached callback. onCreateViewHolder starts the first range load
 * in the base class when an adapter exists.
 */
package market.cards;

import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.StableIdAdapter;

import app.analytics.AnalyticsTracker;
import app.data.repo.ExploreRepositoryImpl;
import app.di2.ExploreVintageLoader;
import app.holders.CallbackAdapter;
import app.helpers.AppUtils;
import app.market.ElbeVikBinder;
import app.market.bands.BaseFixedBand;

import callbacks.ResultCallback2;

import com.soltator.helpers.ScanSource;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.BubblesTextureView;

import java.util.Collections;

public final class TopPicksBand extends BaseFixedBand {
    /**
     * Serves both as the request offset in load and as the start of the first range load.
     */
    public static final int defaultIndex = 0;
    /** getItemCount() of a shown band. */
    public static final int VIEW_TYPE = 1;
    /** The band lists its vintages in one horizontal row (market_band_base_layout). */
    public static final String LAYOUT = "Horizontal list";

    public final long wineListId;
    public final String subtitle;
    public final ScanSource filter;
    public final SoltatorGoRestInterface restInterface;
    public final SharedPreferences preferences;
    public final ExploreVintageLoader recommendationLoader;
    /**
     * Fixed to CART_UPSELL_BAND for every instance and passed to setupAdapter in storeItems.
     */
    public final AnalyticsTracker.AnalyticsEvent bandType;

    public TopPicksBand(
            StableIdAdapter adapter,
            FragmentActivity activity,
            FragmentManager manager,
            long wineListId,
            String subtitle,
            ScanSource filter,
            SoltatorGoRestInterface restInterface,
            SharedPreferences preferences,
            boolean isMerchantStoreFront
    ) {
        super(adapter, isMerchantStoreFront);
        this.activity = activity;
        this.manager = manager;
        this.wineListId = wineListId;
        this.subtitle = subtitle;
        this.bandType = AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND;
        this.filter = filter;
        this.restInterface = restInterface;
        this.preferences = preferences;
        // Each band builds its own loader over a new repository around the same restInterface.
        recommendationLoader = new ExploreVintageLoader(new ExploreRepositoryImpl(restInterface));
    }

    @Override
    public final void bindBand() {
    }

    @Override
    public final ElbeVikBinder.BandViewHolder onCreateViewHolder(ViewGroup parent) {
        ElbeVikBinder.BandViewHolder holder = super.onCreateViewHolder(parent);
        configureView(holder.container);
        if (adapter != null) {
            loadDealsForRange(defaultIndex, 3, null);
        }
        return holder;
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.BARREL;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.top_picks_for_you);
    }

    @Override
    public final void load(final ResultCallback2 callback) {
        attach(callback);
        ExploreRepositoryImpl.ExploreRequestValues.Builder builder = new ExploreRepositoryImpl.ExploreRequestValues.Builder(true);
        builder.currency = AppUtils.resolveCurrency();
        // Null when no state has been saved.
        builder.state = preferences.getString("pref_key_state", null);
        builder.offset = defaultIndex;
        // The list filter is sent only when wineListId is nonzero; an id of 0 leaves it null.
        builder.wineListIds = wineListId != 0L ? Collections.singletonList(wineListId) : null;
        ExploreRepositoryImpl.ExploreRequestValues values = new ExploreRepositoryImpl.ExploreRequestValues(builder);

        // wineListId goes both inside values and as a separate argument, and the result comes back
        // through the CallbackAdapter wrapping this band.
        recommendationLoader.loadVintages(values, wineListId, new CallbackAdapter(this, 20));
    }

    /** Puts the loaded vintages, minus those already in the cart, into a new list adapter. */
    public final void storeItems(java.util.List items) {
        removeExcluded(items);
        // A null list becomes an empty list, so the adapter is still set up with no items.
        setupAdapter(items != null ? items : Collections.emptyList(), activity, manager, bandType, filter);
    }

    public final void showBand() {
        // Shows the band before telling the callback, so the callback sees it as shown.
        show();
        notifySuccess();
    }

    public final void hideBand() {
        // Hides the band before the error is reported.
        hide();
        notifyError();
    }

    @Override
    public final String getTitle3() {
        // A null subtitle gives no third title. Otherwise the subtitle is formatted into the
        // top-picks subtitle resource, for example "Italy" in its placeholder.
        return subtitle != null ? activity.getString(R.string.top_picks_for_you_subtitle, subtitle) : null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ElbeVikBinder.BandViewHolder viewHolder = (ElbeVikBinder.BandViewHolder) holder;
    }
}
