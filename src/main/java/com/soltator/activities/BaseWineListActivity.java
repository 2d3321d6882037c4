package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment;
import com.soltator.helpers.ScanSource;

import app.callbacks4.WineListFragment;
import collections.CollectionListType;
import soltator.web.app.R;

/**
 * Base of the screens that list the user's own wines (ratings, wishlist, wines of a style ...):
 * a toolbar with a filter badge and a search field above a {@link WineListFragment}. Subclasses
 * say what the list is: its SQL filter and order, its empty state and its analytics names.
 */
public abstract class BaseWineListActivity extends BaseActivity implements UpdateCellarBottomSheetDialogFragment.UpdateCellarListener {

    public static final String FRAGMENT_TAG = "wine_list";
    public static final int NO_VALUE = -1;

    public Binding binding;
    public WineListFragment wineListFragment;
    /** Number of filters set, shown on the toolbar badge. */
    public Integer badgeCount;
    public boolean useNewLayout;
    public boolean showList = true;
    public boolean showTitle = true;
    /** What the user typed in the search field; the list fragment filters by it. */
    public String searchQuery;

    /** The list's filters and sort options; the screen sets it when it builds its list. */
    public app.viewmodels.BaseWineListViewModel viewModel;

    public abstract String getScreenName();

    public app.feed2.WineListAdapter2 getWineListAdapter() {
        return wineListFragment.adapter;
    }

    /** Shows the empty state instead of the list when the list has no rows. */
    public void updateEmptyState() {
        showList = wineListFragment.adapter != null && wineListFragment.adapter.getItemCount() > 0;
        binding.emptyContainer.setVisibility(showList ? View.GONE : View.VISIBLE);
    }

    /** Runs the list's query again with the current search text. */
    public void reloadList() {
        wineListFragment.adapter.filter.filter(searchQuery);
    }

    /** A row's cellar sheet saved a new bottle count: the list shows it. */
    @Override
    public void onCellarUpdated(long wineId) {
        reloadList();
    }

    public abstract ScanSource getWineListHelper();

    public abstract String getEmptyTitle();

    /** ORDER BY clause of the list query (UV = user vintage, R2 = review, V = vintage, W = wine). */
    public abstract String getSortingLabel();

    public abstract boolean isSharable();

    /** WHERE clause of the list query, over the same aliases as {@link #getSortingLabel()}. */
    public String getToolbarTitle() {
        return "";
    }

    public CollectionListType getWineListType() {
        return CollectionListType.RATED_WINES;
    }

    public int getEmptyLayoutId() {
        return 0;
    }

    /** Reads the screen's extras before the views are built. */
    public void setupViews() {
    }

    public void updateTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && showTitle) {
            actionBar.setTitle(title);
        }
    }

    /** Keeps only each user vintage's latest review in a join with the review table (R2). */
    public static String buildLatestReviewClause() {
        return " AND (R2." + ReviewDao.Properties.Id.columnName + " IS NULL OR R2."
                + ReviewDao.Properties.Id.columnName + " = (SELECT MAX(R3." + ReviewDao.Properties.Id.columnName
                + ") FROM " + ReviewDao.TABLENAME + " R3 WHERE R3." + ReviewDao.Properties.User_vintage_id.columnName
                + " = UV." + UserVintageDao.Properties.Id.columnName + "))";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One view model per screen, built from the intent's extras; the sort and filter sheets share it.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : Bundle.EMPTY;
        viewModel = new androidx.lifecycle.ViewModelProvider(this, new androidx.lifecycle.ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                return (T) new app.viewmodels.BaseWineListViewModel(getResources(), extras, getScreenName(), getWineListType(),
                        billingManager, analysisLogger, dagger.hilt.EntryPoints.get(getApplicationContext(), app.api.DaoSessionProvider.class).daoSession());
            }
        }).get(app.viewmodels.BaseWineListViewModel.class);
        setupViews();
        binding = new Binding(this);
        setContentView(binding.root);
        setSupportActionBar(binding.toolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        updateTitle(getScreenName());

        if (getEmptyLayoutId() != 0) {
            getLayoutInflater().inflate(getEmptyLayoutId(), binding.emptyContainer, true);
        }
        binding.emptyContainer.setVisibility(showList ? View.GONE : View.VISIBLE);

        // A <fragment> of a layout builds its view (and adapter) at once; the screens set the adapter
        // up right after this onCreate.
        getLayoutInflater().inflate(R.layout.wine_list_fragment, binding.listContainer, true);
        wineListFragment = (WineListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    /** Opens the page that shares the user's wishlist. */
    public void shareWishlist() {
        startActivity(new Intent(this, ShareWishlistActivity.class));
    }

    /** The views of the screen, built in code: toolbar (with badge), search bar and list. */
    public static final class Binding {
        public final LinearLayout root;
        public final ToolbarViews toolbar;
        public final SearchBarViews searchBar;
        public final FrameLayout emptyContainer;
        public final FrameLayout listContainer;

        Binding(BaseWineListActivity activity) {
            root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            toolbar = new ToolbarViews(activity);
            root.addView(toolbar.toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            searchBar = new SearchBarViews(activity);
            LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = Math.round(16 * activity.getResources().getDisplayMetrics().density);
            searchParams.setMargins(margin, 0, margin, 0);
            root.addView(searchBar.searchField, searchParams);
            emptyContainer = new FrameLayout(activity);
            root.addView(emptyContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            listContainer = new FrameLayout(activity);
            listContainer.setId(R.id.fragment_container);
            root.addView(listContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public static final class ToolbarViews {
        public final Toolbar toolbar;
        public final TextView badgeText;

        ToolbarViews(BaseWineListActivity activity) {
            toolbar = new Toolbar(activity);
            toolbar.setId(R.id.toolbar);
            badgeText = new TextView(activity);
            badgeText.setVisibility(View.GONE);
            toolbar.addView(badgeText, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        }
    }

    public static final class SearchBarViews {
        public final EditText searchField;

        SearchBarViews(BaseWineListActivity activity) {
            searchField = new EditText(activity);
            searchField.setId(R.id.search_bar);
            searchField.setSingleLine(true);
            searchField.setHint(R.string.search);
        }
    }
}
