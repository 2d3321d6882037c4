/*
 * A band in a sectioned list that shows at most one row, toggled by show and hide, and owns a
 * VintageListAdapter that setupAdapter fills. loadDealsForRange walks a slice of that adapter's
 * vintages and splits them into deal rows and plain rows. It asks for details of uncached deals
 * through DealsCallback and hands the plain rows to ExploreCache. Loading is reported through a
 * listener set by attach; after cancel, notifySuccess and notifyError only log a warning. Cart
 * items can be turned into an exclusion set that removeExcluded strips from vintage lists.
 */
package app.market.bands;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.api.KeyValueStoreProvider;
import app.api.ServiceLocator;
import app.defaults.ExploreCache;
import app.feed2.VintageListAdapter;
import app.helpers2.RequestStatus;

import callbacks.BinderControl;
import callbacks.ResultCallback2;

import androidx.collection.SparseArrayCompat;
import androidx.collection.LongSparseArray;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.callbacks2.AbstractItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

public abstract class AbstractVintageBinder<T extends RecyclerView.ViewHolder> extends AdapterItem<T> implements BinderControl, callbacks.BaseBinderWithSource {
    public static final int NONE = 0;
    public PremiumBillingManager helper;
    public VintageListAdapter adapter;
    public FragmentManager manager;
    public FragmentActivity activity;
    public final BaseAdapter2 context;
    public ResultCallback2 listener;
    /**
     * Filled with vintage ids by excludeCartItems and consulted by removeExcluded.
     */
    public final HashSet excludedIds = new HashSet();
    /**
     * Starts false, so the band contributes no row until show is called.
     */
    public boolean visible;
    /**
     * Set by cancel and cleared by attach; while true, notifySuccess and notifyError do not reach
     * the listener.
     */
    public boolean canceled;

    public AbstractVintageBinder(BaseAdapter2 context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns one fixed title for a VintageListAdapter and another for any other object, including
     * null.
     */
    public static String getAdapterTitle(Object adapter) {
        if (adapter instanceof VintageListAdapter) {
            return "Perfect Bottles";
        }
        return "Labels";
    }

    /**
     * Replaces adapter with a new one holding items, and reads helper from the service locator on
     * each call; the manager argument goes only to the new adapter, not to the manager field.
     */
    public final void setupAdapter(List<Vintage> items, FragmentActivity activity, FragmentManager manager, AnalyticsTracker.AnalyticsEvent event, ScanSource session) {
        this.helper = ((KeyValueStoreProvider) ServiceLocator.get(activity, KeyValueStoreProvider.class)).keyValueStore2();
        VintageListAdapter adapter = new VintageListAdapter(activity, event, session, manager, null);
        this.adapter = adapter;
        adapter.setItems(items);
    }

    /**
     * Classifies positions minIndex to maxIndex inclusive. Because the ArrayList is sized maxIndex
     * - minIndex + 1, maxIndex must be at least minIndex - 1, or the constructor throws. Indices
     * past the end of the list are skipped: with four vintages and range 2 to 5, only 2 and 3 are
     * examined.
     */
    public final void loadDealsForRange(int minIndex, int maxIndex, LongSparseArray<PriceAvailabilityResponse.Price> priceAvailabilities) {
        List toProcess;
        VintageListAdapter adapterForDeals = this.adapter;
        // Without an adapter the range is walked over an empty list, so nothing is classified, no
        // request is made and nothing is cached.
        if (adapterForDeals != null) {
            toProcess = adapterForDeals.getVintages();
        } else {
            toProcess = Collections.emptyList();
        }
        ArrayList<Vintage> vintagesWithoutDeal = new ArrayList<>(maxIndex - minIndex + 1);
        SparseArrayCompat<Long> dealIds = new SparseArrayCompat<>(maxIndex - minIndex + 1);
        // Deal positions are collected by index; every other vintage is handed back to the adapter
        for (int i = minIndex; i <= maxIndex; i++) {
            if (toProcess.size() > i) {
                Vintage vintage = (Vintage) toProcess.get(i);
                PriceAvailability pa = vintage.getPriceAvailability();
                // When a map is passed it alone decides: a vintage is a deal only if its entry
                // exists, is non-null and has type xdo, and the deal id comes from that entry.
                if (priceAvailabilities != null && priceAvailabilities.containsKey(vintage.getId()) && priceAvailabilities.get(vintage.getId()) != null && PriceAvailabilityType.xdo == priceAvailabilities.get(vintage.getId()).type) {
                    dealIds.put(i, priceAvailabilities.get(vintage.getId()).id);
                } else if (priceAvailabilities == null && !(pa == null || pa.getMarketPrice() == null || PriceAvailabilityType.xdo != pa.getMarketPrice().getType())) {
                    dealIds.put(i, pa.getMarket_price_id());
                } else {
                    vintagesWithoutDeal.add(vintage);
                }
            }
        }
        final VintageListAdapter adapter = this.adapter;
        final String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        // Positions collect every deal row, cached or not, so the callback redraws all of them;
        // ids collect only those absent from dealCache, so cached deals are not fetched again.
        ArrayList<Integer> dealIdsBatchPositions = new ArrayList<>();
        ArrayList<Long> dealIdsBatch = new ArrayList<>();
        for (int i22 = 0; i22 < dealIds.size(); i22++) {
            dealIdsBatchPositions.add(Integer.valueOf(dealIds.keyAt(i22)));
            if (!AbstractItemAdapter.dealCache.contains(dealIds.valueAt(i22))) {
                dealIdsBatch.add(dealIds.valueAt(i22));
            }
        }
        // A request goes out only if at least one deal is uncached; the state preference is sent
        // only when the country is exactly "us". The call is enqueued asynchronously, so the code
        // below runs before any deal arrives.
        if (!dealIdsBatch.isEmpty() && adapter != null) {
            RequestStatus.createRestInterface().getDeals(country, "us".equals(country) ? CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null) : null, 0, dealIdsBatch).enqueue(new DealsCallback(dealIdsBatchPositions, adapter));
        }
        VintageListAdapter adapterAfter = this.adapter;
        if (adapterAfter != null) {
            // isLoaded is set and the non-deal vintages are cached whether or not a deal request
            // was sent.
            adapterAfter.isLoaded = true;
            ExploreCache.cacheVintages(adapterAfter, vintagesWithoutDeal);
        }
    }

    /**
     * Requires attach to have set listener first; called while not canceled with no listener, this
     * dereferences null.
     */
    public final void notifyError() {
        if (!this.canceled) {
            this.listener.onError();
        } else {
            Log.w("m", "Can't call onError as binder has been canceled");
        }
    }

    public final void notifySuccess() {
        if (!this.canceled) {
            this.listener.onSuccess();
        } else {
            Log.w("m", "Can't call onSuccess as binder has been canceled");
        }
    }

    /**
     * Delegates to the parent adapter's positionOf with this binder and 0.
     */
    public final int getPosition() {
        return this.context.positionOf(this, 0);
    }

    /** Redraws this binder's rows after the data they show (e.g. the cart) changed. */
    public void update() {
        notifyChanged();
    }

    /**
     * Clears canceled so a cancelled binder can report again, and replaces any previous listener.
     */
    public final void attach(ResultCallback2 listener2) {
        this.canceled = false;
        this.listener = listener2;
    }

    /**
     * Adds the vintage id of each cart item; a null cart or item list leaves the set unchanged,
     * repeated ids collapse in the set, and each item must have a non-null vintage.
     */
    public final void excludeCartItems(CartBackend cartBackend) {
        if (cartBackend != null && cartBackend.items != null) {
            Iterator it = cartBackend.items.iterator();
            while (it.hasNext()) {
                this.excludedIds.add(((CartItemBackend) it.next()).vintage.getId());
            }
        }
    }

    /**
     * Removes in place, so items must be a mutable list of Vintage.
     */
    public final void removeExcluded(List items) {
        if (items != null && !items.isEmpty() && !this.excludedIds.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (this.excludedIds.contains(((Vintage) items.get(i)).getId())) {
                    items.remove(i);
                    // Stepping back checks the element that shifted into slot i: with ids A, B, C
                    // and A, B excluded, A is removed at 0, i returns to 0, B is removed, and C
                    // stays.
                    i--;
                }
            }
        }
    }

    @Override
    public final void hide() {
        this.visible = false;
    }

    @Override
    public final int getItemCount() {
        // One row while visible, none while hidden.
        int viewType = NONE;
        if (this.visible) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final void cancel() {
        this.canceled = true;
    }

    @Override
    public final void show() {
        this.visible = true;
    }

    /**
     * Each call registers another BandScrollListener on parent.
     */
    public final void addScrollListener(RecyclerView parent) {
        parent.addOnScrollListener(new BandScrollListener(this));
    }

    /** The lazy list's load of this band; the list is both kinds of callback. */
    @Override
    public final void loadData(callbacks.ResultCallback callback) throws java.io.IOException {
        // The cast throws ClassCastException if the callback is not also a ResultCallback2.
        load((ResultCallback2) callback);
    }

    /** Starts the band's data load and reports to callback; a band with nothing to fetch is done at once. */
    public void load(callbacks.ResultCallback2 callback) throws java.io.IOException {
        // attach has just cleared canceled, so calling onSuccess directly has the same effect
        // notifySuccess would.
        attach(callback);
        callback.onSuccess();
    }
}
