/*
 * Shows the user's wines in a RecyclerView, builds its WineListAdapter2 from a cellar query, sort
 * option and scan source, and filters the list by search text. Refreshes come from EventBus events
 * received between onStart and onStop, from onResume, and from pull-to-refresh, which queues an
 * UpdateMyWinesJob. refreshList reapplies section headers and the current query. An adapter data
 * observer switches among four empty-state views, and a scroll listener sends label scan ids and
 * unrequested review ids for the visible rows to background work.
 */
package app.callbacks4;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.ConfigKey;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.SortTypePreferences;
import com.soltator.helpers.TextAndDateUtils;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.CheckQueuedPositionWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.api.AnalyticsTracker;
import app.api.KeyValueStore;
import app.callbacks5.SearchQueryListener;
import app.callbacks5.VintageListCallbacks;
import database.DatabaseHelper;
import app.di2.CellarQueries;
import app.events.LabelScanList;
import app.events.RangeHolder;
import app.events.RefreshRequestEvent;
import app.events.SyncRequiredEvent;
import app.events.WineListChangedEvent;
import app.feed2.WineListAdapter2;
import app.jobs.UpdateMyWinesJob;
import sorting.SortOption;
import app.ui.decoration.SectionDecoration;
import app.useranalysis.FilterKind;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class WineListFragment extends Fragment implements SearchQueryListener {

    public static final int DEFAULT_VALUE;
    /**
     * Job queue for UpdateMyWinesJob. It is not set here, so it must be assigned before a refresh
     * event or a pull-to-refresh arrives.
     */
    public com.birbit.android.jobqueue.JobManager filterable;
    public SoltatorGoRestInterface api;
    public AnalyticsTracker sessionData;
    /**
     * settings and session are read in onCreate without null checks, so they must be set before it
     * runs.
     */
    public AnalysisLogger settings;
    public PremiumBillingManager session;
    public KeyValueStore tracker;
    public RecyclerView listView;
    public SoltatorSwipeRefreshLayout refreshLayout;
    public WineListAdapter2 adapter;
    public SectionDecoration headerDecoration;
    public long userId;
    public ViewGroup emptyView = null;
    public ViewGroup noResultsView = null;
    public ViewGroup emptyListView = null;
    public ViewGroup emptyFilterView = null;
    public Button clearFiltersButton;
    public TextView noResultsText;
    public Button trySearchButton;
    public boolean isSearchScreen;
    public VintageListCallbacks listener;

    /**
     * The SORT entry holds one string, the ordinal of a SortOption, which onCreateView parses to
     * pick the cellar query's order.
     */
    public final HashMap<FilterKind, ArrayList<String>> filters = new HashMap<>();
    /**
     * Stays null until the search text changes; null and empty both count as no search in the
     * empty-state logic.
     */
    public String query = null;
    /**
     * Review ids already requested. Ids are added before the request is sent, so a later scroll
     * stop skips them even while that request is pending.
     */
    public final ArrayList seenReviewIds = new ArrayList();
    public String title = "My wines";

    // Once scrolling stops, refreshes label scan positions and fetches reviews not requested yet
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int i11) {
            // State 0 is SCROLL_STATE_IDLE, so this work runs once per stop rather than on every
            // scroll frame.
            if (i11 == 0) {
                // Requires a LinearLayoutManager. If the first visible position is 3 and the last
                // is 7, the adapter item ids of those 5 positions are collected.
                int findFirstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int i12 = (findLastVisibleItemPosition - findFirstVisibleItemPosition) + 1;
                ArrayList arrayList = new ArrayList(i12);
                WineListFragment wineListFragment = WineListFragment.this;
                while (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                    arrayList.add(Long.valueOf(wineListFragment.adapter.getItemId(findFirstVisibleItemPosition)));
                    findFirstVisibleItemPosition++;
                }
                if (!arrayList.isEmpty()) {
                    org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
                    // The adapter's item ids are matched against user vintage local ids.
                    queryBuilder.where(UserVintageDao.Properties.Local_id.in(arrayList), new org.greenrobot.greendao.query.WhereCondition[0]);
                    List<UserVintage> list = queryBuilder.list();
                    if (list != null && !list.isEmpty()) {
                        ArrayList<Long> arrayList2 = new ArrayList<>();
                        ArrayList arrayList3 = new ArrayList();
                        HashMap hashMap = new HashMap();
                        ArrayList arrayList4 = wineListFragment.seenReviewIds;
                        for (UserVintage userVintage : list) {
                            LabelScan labelScan = userVintage.getLabelScan();
                            // Label scans without an id are skipped.
                            if (!(labelScan == null || labelScan.getId() == null)) {
                                arrayList2.add(userVintage.getLabelScan().getId());
                            }
                            if (userVintage.getId() != null) {
                                Review review = userVintage.getLocal_review();
                                // A review is queued only if the user vintage has a server id and
                                // the review has an id not requested before. The map links each
                                // review id to its user vintage id for the callback.
                                if (review != null && review.getId() != null && !arrayList4.contains(review.getId())) {
                                    arrayList3.add(review.getId());
                                    hashMap.put(review.getId(), userVintage.getId());
                                }
                            }
                        }
                        if (!arrayList2.isEmpty()) {
                            // All label scan ids from this batch go to one worker call, with no
                            // scan objects.
                            CheckQueuedPositionWorker.enqueue((ArrayList<LabelScan>) null, arrayList2);
                        }
                        if (!arrayList3.isEmpty()) {
                            arrayList4.addAll(arrayList3);
                            // All new review ids are joined into one request, and
                            // ActivityVintageCallback receives both the id map and the id list.
                            wineListFragment.api.geActivitiesReviews(TextAndDateUtils.joinWithoutNulls(arrayList3)).enqueue(new ActivityVintageCallback(wineListFragment, hashMap, arrayList3));
                        }
                        return;
                    }
                }
                return;
            }
        }
    };
    public boolean headerRedesign = true;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Removing the decoration first keeps it from being added twice, and LATEST_WINES shows no
     * section headers. Re-filtering with the stored query reloads the rows under any current
     * search.
     */
    public final synchronized void refreshList() {
        this.listView.removeItemDecoration(this.headerDecoration);
        if (!SortOption.LATEST_WINES.equals(this.adapter.sortType)) {
            this.listView.addItemDecoration(this.headerDecoration);
        }
        this.adapter.filter.filter(this.query);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement VintageListCallbacks throws ClassCastException here.
            // It is caught and leaves listener unchanged, which is null on first attach; the
            // empty-state logic checks for null.
            this.listener = (VintageListCallbacks) context;
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.headerDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new SectionHeaderProvider(this));
        // headerRedesign stays true unless the config value exists; then only "on", in any case,
        // keeps it true.
        if (this.settings.getString(ConfigKey.lists_header_redesign.toString()) != null) {
            this.headerRedesign = "on".equalsIgnoreCase(this.settings.getString("lists_header_redesign"));
        }
        // Seeds the sort filter from the saved preference for the current title.
        this.filters.put(FilterKind.SORT, new ArrayList(Collections.singletonList(String.valueOf(SortTypePreferences.getSortType(this.title, this.session)))));
        this.userId = CoreApplication.getCurrentUserId();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ScanSource scanSource;
        SortOption sortOption;
        View inflate = layoutInflater.inflate(R.layout.fragment_wine_list, viewGroup, false);
        this.listView = (RecyclerView) inflate.findViewById(R.id.wine_list);
        this.emptyView = (ViewGroup) inflate.findViewById(android.R.id.empty);
        this.emptyFilterView = (ViewGroup) inflate.findViewById(R.id.empty_filter_results);
        this.clearFiltersButton = (Button) inflate.findViewById(R.id.btn_clear_all_filters);
        // headerRedesign chooses which no-results container and text view are used.
        this.noResultsView = (ViewGroup) inflate.findViewById(this.headerRedesign ? R.id.empty_search : R.id.no_match);
        this.noResultsText = (TextView) inflate.findViewById(this.headerRedesign ? R.id.tv_no_result : R.id.no_match_query);
        this.trySearchButton = (Button) inflate.findViewById(R.id.btn_try_new_search);
        this.refreshLayout = (SoltatorSwipeRefreshLayout) inflate.findViewById(R.id.swipe_refresh_layout);
        this.emptyListView = (ViewGroup) inflate.findViewById(R.id.ll_empty_winelist);
        this.trySearchButton.setOnClickListener(new com.facebook.login.e_2(this, 21));
        this.clearFiltersButton.setOnClickListener(new com.facebook.d_2(this, 15));
        this.refreshLayout.setOnRefreshListener(new WineListRefreshListener(this));
        // A BaseWineListActivity supplies its own scan source; a SearchWineActivity gets
        // MY_WINES_SEARCH, and any other host gets MY_WINES.
        ScanSource scanSource2 = ScanSource.MY_WINES;
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseWineListActivity) {
            scanSource = ((BaseWineListActivity) activity).getWineListHelper();
        } else {
            if (activity instanceof SearchWineActivity) {
                scanSource2 = ScanSource.MY_WINES_SEARCH;
            }
            scanSource = scanSource2;
        }
        FragmentActivity activity2 = getActivity();
        Resources resources = getResources();
        Resources resources2 = getResources();
        HashMap<FilterKind, ArrayList<String>> hashMap = this.filters;
        List list = hashMap.get(FilterKind.SORT);
        // An empty SORT list is refilled from the preference, but this query uses LATEST_WINES.
        // Otherwise the stored ordinal is parsed, so "2" selects SortOption.values()[2], and a
        // non-numeric or out-of-range value throws.
        if (list.isEmpty()) {
            List singletonList = Collections.singletonList(String.valueOf(SortTypePreferences.getSortType(this.title, this.session)));
            hashMap.put(FilterKind.SORT, new ArrayList(singletonList));
            sortOption = SortOption.LATEST_WINES;
        } else {
            sortOption = SortOption.values()[Integer.parseInt((String) list.get(0))];
        }
        // The query is built with two empty strings, the current user and the premium state from
        // session.
        String buildCellarQuery = CellarQueries.buildCellarQuery(resources2, sortOption, "", "", this.userId, true, this.session.isPremium());
        String str = this.title;
        PremiumBillingManager premiumBillingManager = this.session;
        VintageListCallbacks vintageListCallbacks = this.listener;
        WineListAdapter2 wineListAdapter2 = new WineListAdapter2(activity2, resources, buildCellarQuery, scanSource, str, premiumBillingManager, vintageListCallbacks);
        this.adapter = wineListAdapter2;
        if (activity instanceof BaseWineListActivity) {
            // The screen names which of the user's wines it lists (a condition over the query's
            // aliases) and in what order.
            wineListAdapter2.countryFilter = ((BaseWineListActivity) activity).getToolbarTitle();
            wineListAdapter2.sortOrder = ((BaseWineListActivity) activity).getSortingLabel();
        }
        this.listView.setHasFixedSize(true);
        this.listView.setAdapter(wineListAdapter2);
        this.listView.post(new app.dispatch2.TaskRunnable(this, 22));
        this.listView.addOnScrollListener(this.scrollListener);
        // Decides which empty-state view shows whenever the data changes.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                WineListFragment wineListFragment = WineListFragment.this;
                // With no rows, emptyView and noResultsView are hidden first, and the branches
                // below decide which state view to show.
                if (wineListFragment.adapter.getItemCount() == 0) {
                    wineListFragment.emptyView.setVisibility(View.GONE);
                    wineListFragment.noResultsView.setVisibility(View.GONE);
                    // With no search text, a search screen shows the empty-list view. Otherwise
                    // the filter-empty view shows if the host reports items, and the plain empty
                    // view shows if it does not.
                    if (TextUtils.isEmpty(wineListFragment.query)) {
                        if (wineListFragment.isSearchScreen) {
                            wineListFragment.emptyListView.setVisibility(View.VISIBLE);
                        } else {
                            VintageListCallbacks vintageListCallbacks = wineListFragment.listener;
                            if (vintageListCallbacks != null && vintageListCallbacks.getItemCount() > 0) {
                                wineListFragment.emptyFilterView.setVisibility(View.VISIBLE);
                            } else {
                                wineListFragment.emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        // setLoading gets true only when the plain empty view ended up visible.
                        boolean z11 = true;
                        VintageListCallbacks vintageListCallbacks2 = wineListFragment.listener;
                        if (vintageListCallbacks2 != null) {
                            if (wineListFragment.emptyView.getVisibility() != View.VISIBLE) {
                                z11 = false;
                            }
                            vintageListCallbacks2.setLoading(z11);
                        }
                    } else {
                        wineListFragment.emptyListView.setVisibility(View.GONE);
                        wineListFragment.emptyFilterView.setVisibility(View.GONE);
                        wineListFragment.noResultsView.setVisibility(View.VISIBLE);
                        // With a query such as "rioja", the redesigned header shows the formatted
                        // no_results_for_x string, and the older layout shows the bare query.
                        wineListFragment.noResultsText.setText(wineListFragment.headerRedesign ? String.format(wineListFragment.getString(R.string.no_results_for_x), new Object[]{wineListFragment.query}) : wineListFragment.query);
                    }
                } else {
                    // Any rows hide all four state views and tell the host that loading started.
                    wineListFragment.emptyView.setVisibility(View.GONE);
                    wineListFragment.emptyFilterView.setVisibility(View.GONE);
                    wineListFragment.noResultsView.setVisibility(View.GONE);
                    wineListFragment.emptyListView.setVisibility(View.GONE);
                    VintageListCallbacks vintageListCallbacks3 = wineListFragment.listener;
                    if (vintageListCallbacks3 != null) {
                        vintageListCallbacks3.onLoadStarted();
                    }
                }
            }
        });
        this.adapter.userId = CoreApplication.getCurrentUserId();
        Bundle arguments = getArguments();
        // Arguments are applied last, so an order_by argument overrides the sort order taken from
        // the activity.
        if (arguments != null) {
            String string = arguments.getString("order_by");
            if (string != null) {
                this.adapter.sortOrder = string;
            }
            // The observer reads isSearchScreen at each change, so setting it after registration
            // still takes effect.
            this.isSearchScreen = arguments.getBoolean("is_search_screen", false);
        }
        return inflate;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineListChangedEvent wineListChangedEvent) {
        // Once the list is refilled, the swipe spinner is stopped when the layout exists.
        refreshList();
        SoltatorSwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setInRefreshState(false);
        }
    }

    @Override
    public final void onQueryTextChange(String str) {
        // The query is kept so that refreshList and the empty-state observer use the same text.
        this.query = str;
        this.adapter.filter.filter(str);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resuming re-filters the list, which also picks up changes from events not received while
        // stopped.
        refreshList();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncRequiredEvent syncRequiredEvent) {
        refreshList();
        SoltatorSwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setInRefreshState(false);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanList labelScanList) {
        refreshList();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshRequestEvent refreshRequestEvent) {
        // A refresh request only queues the update job in the background; the list is not touched
        // here.
        this.filterable.addJobInBackground(new UpdateMyWinesJob());
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangeHolder rangeHolder) {
        LabelScan load = DatabaseHelper.getLabelScanDao2().load(rangeHolder.start);
        refreshList();
    }
}
