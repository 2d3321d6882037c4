/*
 * Base for market bands that hold a typed item list and report their place inside a host adapter.
 * Item reads and the item count synchronize on the band, and services are pulled from the
 * ServiceLocator while the band is constructed. onBindViewHolder hands every row to bindItem, and
 * inflateCard records a card interaction before inflating. The static refreshVisibleItems splits a
 * visible row range into rows queued for deal loading by price id and vintages sent for
 * re-caching.
 */
package app.market.bands;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.TrackingEvent2;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.api.KeyValueStoreProvider;
import app.api.PreferencesProvider;
import app.api.ServiceLocator;
import entrypoints.PremiumService;
import app.analytics.AnalyticsTracker;
import adapters.EnumMapBindAdapter;
import adapters.AdapterItem;
import app.useranalysis.SectionType2;
import app.market.DealsLoader;
import callbacks.ResultCallback;
import app.defaults.ExploreCache;

public abstract class BaseBandAdapter<T, K extends RecyclerView.ViewHolder> extends AdapterItem<K> {
    public final EnumMapBindAdapter host;
    /**
     * Raw list that backs getItem3 and getItemCount; entries are cast to T on read, and 50 is only
     * the initial capacity, not a limit.
     */
    public final ArrayList items = new ArrayList(50);
    /**
     * The three service lookups below run during construction, so CoreApplication.instance must
     * already be set when a band is created.
     */
    public final AnalysisLogger appHelper = ((PremiumService) ServiceLocator.get(CoreApplication.instance, PremiumService.class)).analysisLogger();
    public final SharedPreferences preferences = ServiceLocator.get(CoreApplication.instance, PreferencesProvider.class).sharedPreferences();
    public final PremiumBillingManager settingsHelper = ((KeyValueStoreProvider) ServiceLocator.get(CoreApplication.instance, KeyValueStoreProvider.class)).keyValueStore2();

    public BaseBandAdapter(EnumMapBindAdapter adapterContext) {
        super(adapterContext);
        this.host = adapterContext;
    }

    // Visible vintages with an xdo price are queued by position; the others are refreshed
    public static void refreshVisibleItems(int position, int last, RecyclerView.Adapter adapter, List list, androidx.collection.LongSparseArray prices) {
        // Both collections are sized for the inclusive range; position 3 and last 7 give a
        // capacity of 5.
        ArrayList<Vintage> arrayList = new ArrayList<>((last - position) + 1);
        androidx.collection.SparseArrayCompat priceIds = new androidx.collection.SparseArrayCompat((last - position) + 1);
        while (position <= last) {
            // Positions past the end of the list are skipped, so a visible range longer than the
            // list is tolerated.
            if (list.size() > position) {
                Vintage vintage = (Vintage) list.get(position);
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                // An xdo price already present in prices takes priority and queues that price's id
                // at this row's position.
                if (prices != null && prices.containsKey(vintage.getId()) && prices.get(vintage.getId()) != null && PriceAvailabilityType.xdo == ((PriceAvailabilityResponse.Price) prices.get(vintage.getId())).type) {
                    priceIds.put(position, ((PriceAvailabilityResponse.Price) prices.get(vintage.getId())).id);
                } else if ((prices != null && prices.containsKey(vintage.getId())) || priceAvailability == null || priceAvailability.getMarketPrice() == null || PriceAvailabilityType.xdo != priceAvailability.getMarketPrice().getType()) {
                    arrayList.add(vintage);
                } else {
                    priceIds.put(position, priceAvailability.getMarket_price_id());
                }
            }
            position++;
        }
        // Both calls run even when their collection is empty, for example when every visible row
        // has a usable price.
        DealsLoader.loadDeals(priceIds, adapter);
        ExploreCache.cacheVintages(adapter, arrayList);
    }

    public final int getHeaderCount() {
        try {
            // Offset 0 asks the host for this item's first position; any exception from the lookup
            // yields 0.
            return this.host.positionOf(this, 0);
        } catch (Exception unused) {
            return 0;
        }
    }

    /** The position of the band, as getHeaderCount. */
    public final int getPosition() {
        return getHeaderCount();
    }

    public final int getBandPosition() {
        return getHeaderCount();
    }

    public abstract SectionType2 getBandSource();

    /** The band has something to show: its items are loaded. */
    public synchronized boolean isEnabled() {
        return !this.items.isEmpty();
    }

    public abstract String getBandType();

    /**
     * getItem and getItemAt delegate here. This method shares the band's lock with getItemCount,
     * and an index outside the list throws.
     */
    public final synchronized T getItem3(int i) {
        return (T) this.items.get(i);
    }

    public final T getItem(int i) {
        return getItem3(i);
    }

    public final T getItemAt(int i) {
        return getItem3(i);
    }

    public final View inflateCard(ViewGroup viewGroup, int i) {
        // Each inflation counts as one CARD_DISPLAYED interaction for the band's source, even when
        // the view is later reused.
        TrackingEvent2.recordInteraction(TrackingEvent2.InteractionType.CARD_DISPLAYED, getBandSource());
        // The layout i is inflated against the parent for its layout params but not attached; the
        // RecyclerView attaches it.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        CoreApplication application = CoreApplication.instance;
        return inflate;
    }

    /**
     * By default the error is only forwarded to the callback.
     */
    public void onLoadError(ResultCallback resultCallback) throws IOException {
        resultCallback.onError();
    }

    @Override
    public void onBindViewHolder(K k, int i) {
        // Every bind goes through bindItem, which does nothing unless a subclass overrides it.
        bindItem(k, i);
    }

    /** Binds one row; adapters that bind in onBindViewHolder itself do not use this. */
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public final synchronized int getItemCount() {
        return this.items.size();
    }

    public final synchronized void trackBandShown(int i, Serializable... serializableArr) {
        // The caller's extras are sent first, followed by the band type and the given position i
        // as named pairs.
        AnalyticsTracker.getInstance().trackEventWithExtras(AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND, serializableArr, "Band type", getBandType(), "Position of the band", Integer.valueOf(i));
    }
}
