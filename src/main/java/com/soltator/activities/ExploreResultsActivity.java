/*
 * Lists explore results and keeps them in step with filter changes. onCreate reads region,
 * country, offer and merchant extras, builds the views in code, creates the adapter with the price
 * bounds and sort, and starts page 0. The scroll listener asks for the next page near the end of
 * the list. Each filter change (a price bound, a chip, or an event from the filter screen) writes
 * into the intent or activeFacets and then calls refreshResults(false), which clears the list and
 * reloads from page 0. The loading flag, set by loadPage and cleared by refreshResults(), keeps
 * scroll events from starting a second page.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.helpers.ExploreApi;
import com.soltator.helpers.ScanSource;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.Facets;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;
import java.util.List;

import adapters.ExploreResultsAdapter;
import app.callbacks2.AppBarOffsetListener2;
import app.callbacks2.ExploreResultsLoader;
import app.feed2.ExploreResultsHost;
import app.search3.SearchFacet;
import app.search3.SearchFilters;
import app.useranalysis.FilterType;
import com.soltator.views.FilterTabLayout;
import soltator.web.app.R;

/**
 * List of the wines matching the explore filters given as extras (styles, types, countries,
 * grapes, foods, regions, min_rating, price_min/price_max, currency, vc_only, merchant_type,
 * we_search, excluded_wine_id, ...), or as an explore link (see {@link BaseExploreActivity}).
 *
 * <p>Pages of 50 are loaded by {@link ExploreResultsLoader} on the executor; the loader writes
 * searchFilters, recordsMatched and facets here and hands the vintages to {@link #resultsAdapter}
 * through app.callbacks2.ExploreResultsRunnable, which calls {@link #refreshResults()} and
 * {@link #updateTabs(int, int)}.
 *
 * <p>No layout of this screen is in res/layout, so the views are built in code ({@link Binder}).
 */
public class ExploreResultsActivity extends BaseExploreActivity
        implements ExploreResultsHost, FilterTabLayout.IHelper {

    /** Index of the first page. */
    public static final int DEFAULT_INDEX = 0;

    public Binder binder;
    public ExploreResultsAdapter resultsAdapter;
    /**
     * Main-thread handler for UI updates. Its queue is emptied in onDestroy, so no queued post
     * runs after the screen is gone.
     */
    public final Handler uiTaskQueue = new Handler(Looper.getMainLooper());
    public SearchFilters searchFilters;
    /**
     * Stays null unless the extra is present, so a missing region is kept apart from a region id
     * of 0. countryId works the same way.
     */
    public Long regionId;
    public Long countryId;
    public Facets facets;
    /**
     * Total matches for the current filters. The scroll listener pages only while fewer vintages
     * than this are loaded, and the filter screen receives it as ARG_RESULT_COUNT.
     */
    public int recordsMatched;
    public String searchQuery;
    public boolean xdoOnly;
    public boolean isScrolledToTop = true;
    public MerchantBackend storefrontMerchant;
    public SoltatorGoRestInterface exploreClient;
    /** The database session the explore answers are mapped in. */
    public com.soltator.databasemanager.vivinomodels.DaoSession exploreSettings;
    public ResultCountView resultCountView;
    /**
     * Chips currently toggled on. They are counted per filter type only when the intent holds no
     * list for that type.
     */
    public final List<SearchFacet> activeFacets = new ArrayList<>();
    /**
     * Index of the page most recently requested. The scroll listener asks for page + 1.
     */
    public long page = DEFAULT_INDEX;
    /**
     * True from loadPage until refreshResults(), which keeps the scroll listener from starting
     * another page meanwhile.
     */
    public boolean loading;

    /** The views of the screen: a collapsing header over the result list. */
    public static final class Binder {
        public CoordinatorLayout root;
        public AppBarLayout appBarLayout;
        public Toolbar toolbar;
        public TextView headerTitle;
        public TextView headerSubtitle;
        public RecyclerView recyclerView;
        public ProgressBar progress;
        public TextView emptyView;
    }

    /** Shows the number of matches in the header subtitle. */
    public final class ResultCountView {
        public void setDto(final int count) {
            // Posting through uiTaskQueue lets this be called from any thread. The count both
            // picks the plural form and fills in the number.
            uiTaskQueue.post(() -> {
                String text = getResources().getQuantityString(R.plurals.wine, count, count);
                binder.headerSubtitle.setText(text);
                binder.toolbar.setSubtitle(text);
            });
        }
    }

    /** Redraws the result list (posted by app.runnables.SwitchRunnable kind 14). */
    public static final class ResultsCallback {
        public final ExploreResultsActivity outer;

        public ResultsCallback(ExploreResultsActivity outer) {
            this.outer = outer;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntentData();
        // Setup stops here when handleIntentData reported an error or the screen is finishing,
        // leaving binder and resultsAdapter null.
        if (finishedWithError || isFinishing()) {
            return;
        }
        Intent intent = getIntent();
        if (intent.hasExtra("region_id")) {
            regionId = intent.getLongExtra("region_id", 0L);
        }
        if (intent.hasExtra("country_id")) {
            countryId = intent.getLongExtra("country_id", 0L);
        }
        xdoOnly = intent.getBooleanExtra("offer", false);
        // instanceof is also false for null, so a missing extra leaves storefrontMerchant null.
        if (intent.getSerializableExtra("merchant_backend") instanceof MerchantBackend) {
            storefrontMerchant = (MerchantBackend) intent.getSerializableExtra("merchant_backend");
        }
        exploreClient = api;
        exploreSettings = database.DatabaseHelper.getDaoSession();
        binder = buildViews();
        setContentView(binder.root);
        setSupportActionBar(binder.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String title = intent.getStringExtra("title");
        if (title != null) {
            binder.toolbar.setTitle(title);
            binder.headerTitle.setText(title);
        } else {
            binder.headerTitle.setText(R.string.explore_wines_type);
            binder.toolbar.setTitle(R.string.explore_wines_type);
        }
        binder.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener2(this, 0));
        resultCountView = new ResultCountView();

        // An absent bound stays null rather than 0f. A present bound keeps its float value.
        Float minPrice = intent.hasExtra("price_min") ? intent.getFloatExtra("price_min", 0f) : null;
        Float maxPrice = intent.hasExtra("price_max") ? intent.getFloatExtra("price_max", 0f) : null;
        // Missing extras become an empty Bundle, so the adapter never receives null. The two
        // booleans after the scan source record whether sortBy is "price" or "ratings_average".
        resultsAdapter = new ExploreResultsAdapter(this, true, this, this, minPrice, maxPrice,
                intent.getExtras() != null ? intent.getExtras() : new Bundle(), ScanSource.EXPLORE_RESULTS_ACTIVITY,
                "price".equals(sortBy), "ratings_average".equals(sortBy), false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binder.recyclerView.setLayoutManager(layoutManager);
        binder.recyclerView.setAdapter(resultsAdapter);
        binder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                int loaded = resultsAdapter.vintages.size();
                // All four must hold: no page in flight, scrolling down, fewer loaded than
                // matched, and the last visible row within 5 of the end. For example, with 50 of
                // 120 loaded and 51 adapter rows, reaching row 46 loads the next page.
                if (!loading && dy > 0 && loaded < recordsMatched && last >= resultsAdapter.getItemCount() - 5) {
                    loadPage(page + 1);
                }
            }
        });
        // Registered here and unregistered in onDestroy, so SearchUpdatedEvent reaches only a live
        // screen.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        loadPage(DEFAULT_INDEX);
        // The filter screen can open at once over the results, for the type given in
        // "filter_type". The view argument is null because no tab was tapped.
        if (intent.getBooleanExtra("show_filters", false)) {
            onClick(null, (FilterType) intent.getSerializableExtra("filter_type"));
        }
    }

    private Binder buildViews() {
        Binder b = new Binder();
        float d = getResources().getDisplayMetrics().density;
        b.root = new CoordinatorLayout(this);
        b.appBarLayout = new AppBarLayout(this);
        CollapsingToolbarLayout collapsing = new CollapsingToolbarLayout(this);
        // The collapsing layout draws no title of its own. The toolbar and headerTitle get theirs
        // in onCreate.
        collapsing.setTitleEnabled(false);
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        // The 72dp top padding keeps the header text below the 56dp toolbar pinned over it.
        header.setPadding((int) (16 * d), (int) (72 * d), (int) (16 * d), (int) (16 * d));
        b.headerTitle = new TextView(this);
        b.headerTitle.setTextSize(24);
        b.headerSubtitle = new TextView(this);
        header.addView(b.headerTitle);
        header.addView(b.headerSubtitle);
        collapsing.addView(header, new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        b.toolbar = new Toolbar(new android.view.ContextThemeWrapper(this, R.style.ToolbarOnRuby));
        CollapsingToolbarLayout.LayoutParams tlp = new CollapsingToolbarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * d));
        // Pin mode keeps the toolbar fixed at the top while the header beneath it collapses.
        tlp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        collapsing.addView(b.toolbar, tlp);
        AppBarLayout.LayoutParams clp = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        clp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        b.appBarLayout.addView(collapsing, clp);
        b.root.addView(b.appBarLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        b.recyclerView = new RecyclerView(this);
        CoordinatorLayout.LayoutParams rlp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        b.root.addView(b.recyclerView, rlp);
        b.progress = new ProgressBar(this);
        CoordinatorLayout.LayoutParams plp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        plp.gravity = android.view.Gravity.CENTER;
        b.root.addView(b.progress, plp);
        b.emptyView = new TextView(this);
        b.emptyView.setText(R.string.no_wines_found_matching);
        b.emptyView.setVisibility(View.GONE);
        // Copies the progress bar's params, so the empty text is also centred.
        b.root.addView(b.emptyView, new CoordinatorLayout.LayoutParams(plp));
        return b;
    }

    /** Starts loading one page of 50 results on the executor. */
    public void loadPage(long pageIndex) {
        // Both fields are set before the loader is queued, so a scroll event in between already
        // sees this page in flight.
        loading = true;
        page = pageIndex;
        // Later pages add a loading row at the end of the list. The first page shows the centred
        // spinner instead.
        if (pageIndex > DEFAULT_INDEX) {
            resultsAdapter.loadingMore = true;
            resultsAdapter.showLoadingItem();
        } else {
            binder.progress.setVisibility(View.VISIBLE);
        }
        getExecutor().execute(new ExploreResultsLoader(this, pageIndex));
    }

    /** Called after a page was handed to the adapter: ends the loading state and redraws. */
    public void refreshResults() {
        loading = false;
        resultsAdapter.loadingMore = false;
        binder.progress.setVisibility(View.GONE);
        // The empty text shows only when no vintages are loaded after the page arrives.
        binder.emptyView.setVisibility(resultsAdapter.vintages.isEmpty() ? View.VISIBLE : View.GONE);
        resultsAdapter.notifyDataSetChanged();
        // The options menu is rebuilt so it reflects the new results.
        invalidateOptionsMenu();
    }

    /** Shows the loading state while the results load again (after a new search query). */
    public void showLoading(boolean append) {
        // Delegates to refreshResults(boolean): false clears the list and restarts, true loads the
        // next page.
        refreshResults(append);
    }

    /**
     * Reloads the results. append false drops the loaded results and starts again from the first
     * page (after a change of sort, price or facets); true loads the next page.
     */
    public void refreshResults(boolean append) {
        if (append) {
            loadPage(page + 1);
            return;
        }
        // Clears the list while holding the adapter's monitor, so code synchronized on the adapter
        // never sees a partly cleared list.
        synchronized (resultsAdapter) {
            resultsAdapter.vintages.clear();
        }
        // A count of 0 stops the scroll listener from paging until the first page sets a new
        // count.
        recordsMatched = 0;
        resultsAdapter.notifyDataSetChanged();
        binder.recyclerView.scrollToPosition(0);
        loadPage(DEFAULT_INDEX);
    }

    /** Updates the counts shown on the filter tabs; selected is the tab to select. */
    public void updateTabs(int selected, int count) {
        // The tabs live in the adapter's header row; binding it does not redraw their counts.
        if (resultsAdapter.searchHolder != null) {
            // Each tab's tag holds its FilterType, which updateFilterCount uses to recount that
            // one tab.
            for (int i = 0; i < resultsAdapter.searchHolder.filterTabs.getTabCount(); i++) {
                resultsAdapter.updateFilterCount((FilterType) resultsAdapter.searchHolder.filterTabs.getTabAt(i).getTag());
            }
        }
    }

    public void onMinPriceChanged(float minPrice) {
        // Also written to the intent, so onClick hands the new bound to the filter screen along
        // with the other extras. onMaxPriceChanged does the same for the upper bound.
        getIntent().putExtra("price_min", minPrice);
        resultsAdapter.minPrice = minPrice;
        refreshResults(false);
    }

    public void onMaxPriceChanged(float maxPrice) {
        getIntent().putExtra("price_max", maxPrice);
        resultsAdapter.maxPrice = maxPrice;
        refreshResults(false);
    }

    /** The active filter chips changed: they replace the stored ones and the results reload. */
    public void onFacetsChanged(List<SearchFacet> facetsChanged) {
        activeFacets.clear();
        if (facetsChanged != null) {
            activeFacets.addAll(facetsChanged);
        }
        refreshResults(false);
    }

    /** A filter chip was tapped: it is toggled and the results reload. */
    public void onFacetClicked(SearchFacet facet) {
        if (facet == null) {
            return;
        }
        // The same facet object is flipped in place, then added or removed. The contains check
        // keeps a facet from being listed twice.
        facet.selected = !facet.selected;
        if (facet.selected) {
            if (!activeFacets.contains(facet)) {
                activeFacets.add(facet);
            }
        } else {
            activeFacets.remove(facet);
        }
        refreshResults(false);
    }

    // FilterTabLayout.IHelper

    @Override
    public void onClick(View v, FilterType type) {
        Intent intent = new Intent(this, FilterSelectActivity.class);
        // Every current extra is copied, so the filter screen starts from the active search.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("ARG_SELECTED_FILTER_TYPE", type);
        intent.putExtra("ARG_RESULT_COUNT", recordsMatched);
        startActivity(intent);
    }

    @Override
    public int getSelectedNumberOfItems(FilterType type) {
        // The filter screen's choices are the intent's lists (see onEventMainThread).
        String key = type == FilterType.TYPE ? "types" : type == FilterType.STYLE ? "styles" : type == FilterType.REGION ? "regions"
                : type == FilterType.COUNTRY ? "countries" : type == FilterType.GRAPE ? "grapes" : type == FilterType.PAIRING ? "foods"
                : type == FilterType.VINTAGE ? "wine_years" : type == FilterType.BOTTLE_SIZE ? "bottle_size_ids" : null;
        // A list in the intent takes precedence. For example, "grapes" holding 3 ids gives 3.
        // Types without a key, or without a list in the intent, fall back to counting the active
        // chips of that type.
        if (key != null && getIntent().getSerializableExtra(key) instanceof List) {
            return ((List<?>) getIntent().getSerializableExtra(key)).size();
        }
        int n = 0;
        for (SearchFacet f : activeFacets) {
            if (f.facet == type) {
                n++;
            }
        }
        return n;
    }

    /**
     * The filter screen (over this one) changed the search: its choices replace the filter extras
     * and the results reload, which hands the new count and facets back to the filter screen.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(ExploreApi.SearchUpdatedEvent event) {
        WineExplorerSearch search = event.search;
        // A null search is ignored, and the current results stay.
        if (search == null) {
            return;
        }
        Intent intent = getIntent();
        // Each list is replaced, never merged, so a choice cleared on the filter screen is cleared
        // here too.
        putList(intent, "types", search.getWine_types());
        putList(intent, "styles", search.getWine_style_ids());
        putList(intent, "regions", search.getRegion_ids());
        putList(intent, "countries", search.getCountry_codes());
        putList(intent, "grapes", search.getGrape_ids());
        putList(intent, "foods", search.getFood_pairing_ids());
        putList(intent, "wine_years", search.getWine_years());
        putList(intent, "bottle_size_ids", search.getBottle_size_ids());
        intent.putExtra("wsa", search.getWsa());
        intent.putExtra("wsa_year", search.getWsa_year());
        intent.putExtra("natural", search.getNatural());
        intent.putExtra("we_search", search);
        refreshResults(false);
    }

    private static void putList(Intent intent, String key, List<?> values) {
        // A null list becomes an empty ArrayList, so getSelectedNumberOfItems reads 0 for that
        // type instead of falling back to the chips.
        intent.putExtra(key, values != null ? new ArrayList<>(values) : new ArrayList<>());
    }

    @Override
    protected void onDestroy() {
        // Drops queued posts, such as a pending subtitle update, so none of them touches views
        // after destruction.
        uiTaskQueue.removeCallbacksAndMessages(null);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
