/*
 * Shows one wine's vintages as horizontally snapping pages, one per sort option from
 * VintageUtils.buildSortOptions, with a tab layout tied to the pages. onCreate builds the pages
 * without prices and queues a background FetchWinePricesJob. When a VintageAvailabilityIndex with
 * a matching id arrives on the main thread, it stores the prices and rebuilds the adapter, so each
 * page reloads with prices. The event bus subscription lasts only from onStart to onStop. A wine
 * id of 0 or less closes the screen at once.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import ku.SortableAdapter;
import app.events.VintageAvailabilityIndex;
import app.jobs.FetchWinePricesJob;
import app.views.ViewInflater;

import com.soltator.helpers.VintageUtils;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.views.CustomTabLayout;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class VintageComparisonActivity extends BaseActivity implements VintageUtils.ComparisonHost {

    public long wineId;
    /**
     * Null until the price event arrives. It is passed to VintageUtils.loadVintages when each page
     * binds and is returned by getMerchantPrices.
     */
    public HashMap<Long, MerchantCheckoutPricesAndAvailability> prices;
    public CustomTabLayout tabLayout;
    public RecyclerView recyclerView;
    /**
     * Id of the price job this screen started, used to pick out its own result events.
     */
    public long requestId;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vintage_comparison_activity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ViewUtils.setActionBarTypeface(this);

        tabLayout = findViewById(R.id.tab_layout);
        recyclerView = findViewById(R.id.recycler_view);
        // Snapping makes the horizontal list settle on one whole page at a time.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        wineId = getIntent().getLongExtra("ARG_WINE_ID", 0);
        if (wineId > 0) {
            recyclerView.setAdapter(new ComparisonAdapter(wineId, VintageUtils.buildSortOptions(this)));
            // The tab from the ARG_SELECTED_TAB extra, default 0, is selected before the tab
            // layout is linked to the list.
            tabLayout.setSelectedTabIndex(getIntent().getIntExtra("ARG_SELECTED_TAB", 0));
            tabLayout.setRecyclerView(recyclerView);

            FetchWinePricesJob job = new FetchWinePricesJob(wineId, null);
            requestId = job.id;
            jobManager.addJobInBackground(job);
        } else {
            supportFinishAfterTransition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(VintageAvailabilityIndex vintageAvailabilityIndex) {
        // The event's wineId is compared with the stored job id. Events for any other request are
        // ignored.
        if (requestId == vintageAvailabilityIndex.wineId) {
            prices = vintageAvailabilityIndex.vintagesById;
            // A fresh adapter makes every page rebind with the new prices. The tab layout is
            // linked again so it follows the new adapter.
            recyclerView.setAdapter(new ComparisonAdapter(wineId, VintageUtils.buildSortOptions(this)));
            tabLayout.setRecyclerView(recyclerView);
        }
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override public final long getSelectedVintageId() {
        // 0 when the ARG_CURRENT_VINTAGE_ID extra is absent.
        return getIntent().getLongExtra("ARG_CURRENT_VINTAGE_ID", 0);
    }

    @Override public final Map<Long, MerchantCheckoutPricesAndAvailability> getMerchantPrices() {
        return prices;
    }

    /**
     * Each item is a full page for one sort option. It holds a nested list of vintages sorted that
     * way.
     */
    public final class ComparisonAdapter extends RecyclerView.Adapter implements SortableAdapter {

        public final List<VintageUtils.SortType> vintages;
        public final long wineId;

        public ComparisonAdapter(long wineId, ArrayList<VintageUtils.SortType> vintages) {
            this.vintages = vintages;
            this.wineId = wineId;
        }

        /**
         * Maps a page's sort option to its tab title. Sort types not listed give
         * android.R.id.empty, and a null or empty option list gives Integer.MIN_VALUE.
         */
        @Override public final int getTitleResId(Integer position) {
            if (vintages != null && !vintages.isEmpty()) {
                switch (vintages.get(position)) {
                    case BEST_PRICE:
                        return R.string.best_price;
                    case RECENT:
                        return R.string.recent;
                    case HIGHEST_RATING:
                        return R.string.top_rating;
                    default:
                        return android.R.id.empty;
                }
            }
            return Integer.MIN_VALUE;
        }

        @Override public final int getItemCount() {
            // A null option list counts as zero pages.
            return vintages != null && !vintages.isEmpty() ? vintages.size() : 0;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(ViewInflater.inflate(parent, R.layout.vintage_comparison_activity_item, parent, false));
        }

        @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int positionInt) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Each bind builds a new inner adapter from the current prices, so pages bound before
            // the prices arrived show none.
            holder.recyclerView.setAdapter(new VintageUtils.VintageAdapter(
                    VintageUtils.loadVintages(wineId, getSelectedVintageId(), vintages.get(positionInt), prices, null)
            ));
        }

        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            public final RecyclerView recyclerView;

            public ItemViewHolder(View itemView) {
                super(itemView);

                // The inner list is looked up once per holder and reused when the holder is
                // rebound.
                recyclerView = itemView.findViewById(R.id.recycler_view);
            }
        }
    }
}
