/*
 * Lets the user pick a different wine and year for one of their saved vintages, from the wines of
 * a winery grouped into wine-type tabs. onCreate loads the user vintage named in the intent,
 * resolves the winery, fills the header and year picker, and builds the tabs once from wines
 * already stored. onStart registers with EventBus and queues a WineryWinesTask, and each
 * WineryIdHolder event for the current winery rebuilds the tabs from the database. The shared
 * wineTypes list and tabCount, set in onEventMainThread, drive WinePagerAdapter's pages and
 * titles. Choosing a wine checks the selected year and opens a confirmation screen, and a result
 * from the winery screen swaps the winery.
 */
package com.soltator.ralvatix.activities;

import app.callbacks.ListScrollRunnable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.jobs.WineryWinesTask;

import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.othermodels.WineryReviewStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.helpers.MessageHelper;
import com.soltator.ralvatix.R;
import com.soltator.ralvatix.fragments.WineryVintagesByTypeFragment;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.events.WineryIdHolder;

import app.adapters.VintagesAdapter;
import app.adapters.YearsAdapter;
import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import app.locale.LocaleManager;
import app.review.WineTypeLabels;
import utils.NetworkUtils;
import app.vintages.VintageClickListener;
import vintagedialog.VintageDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

// loads wineries wines
public class ChangeWineActivity extends BaseActivity implements VintagesAdapter.Listener, VintageClickListener {

    public static final int INITIAL_POSITION = 0;
    /**
     * The user's vintage being changed, loaded from the LOCAL_USER_VINTAGE_ID extra; nearly every
     * later step reads its local vintage and wine.
     */
    public UserVintage userVintage;
    public TextView wineryName;
    /**
     * Winery whose wines are listed: first the current wine's winery, overridden by an intent
     * extra, and replaced when another winery is picked. It also scales the pager's item ids.
     */
    public Long wineryId;
    /**
     * Year as text, "0" when the vintage has none; replaced by the year picker and parsed as an
     * integer when a wine is chosen.
     */
    public String selectedYear;
    public ViewPager viewPager;
    /**
     * Distinct wine types of the winery's other wines, in enum order, rebuilt on each matching
     * event; page i shows wineTypes.get(i).
     */
    public final ArrayList<WineType> wineTypes = new ArrayList<>();
    public TabLayout tabLayout;
    public WinePagerAdapter pagerAdapter;
    public View emptyLayout;
    public View progressBar;
    public View changeWineryView;
    /**
     * Number of distinct types found, which can exceed the four pages the pager shows.
     */
    public int tabCount;
    /**
     * While false, onEventMainThread hides the progress bar only if wines exist and leaves the
     * year picker and empty view alone.
     */
    public boolean ready;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra loads id 0; the screen closes just below if no row or no vintage id is
        // found.
        userVintage = DatabaseHelper.getUserVintageDao2().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));

        if (userVintage == null || userVintage.getVintage_id() == null) {
            Log.w("ChangeWineActivity", "user vintage not found");
            supportFinishAfterTransition();
            return;
        }

        setContentView(R.layout.activity_change_wine);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

        changeWineryView = findViewById(R.id.change_winery);

        // Request code 1 is the one onActivityResult matches to take the new winery id.
        changeWineryView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        analyticsTracker.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.WINE_EDIT_CHANGE_WINERY);
                        Intent i=new Intent(ChangeWineActivity.this, ChangeWineryActivity.class);
                        i.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                        startActivityForResult(i, 1);
                    }
                }
        );

        progressBar = findViewById(R.id.progressBar);
        wineryName = (TextView) findViewById(R.id.winery_name);
        emptyLayout = findViewById(R.id.emptyLayout);
        pagerAdapter = new WinePagerAdapter(getSupportFragmentManager());
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Linking the tabs to the pager makes the tab strip follow the adapter's pages and titles,
        // which onEventMainThread rebuilds.
        tabLayout.setupWithViewPager(viewPager);

        Uri uri = VintageSyncHelper.imageUriOf(userVintage);
        if (uri != null) {
            RequestCreator request = Picasso.get().load(uri);
            request.placeholder(R.drawable.thumbnail_placeholder);
            request.centerCrop();
            request.fit();
            request.transform(PicassoHelper.transformationCornerRadiusFive);
            request.into((ImageView) findViewById(R.id.wineImage), null);
        }

        // An arg_winery_id extra takes precedence over the current wine's winery; the screen
        // closes when no winery is known or the id is -1.
        if (userVintage.getLocal_vintage().getLocal_wine() != null
                && userVintage.getLocal_vintage().getLocal_wine().getWinery_id() != null) {
            wineryId = userVintage.getLocal_vintage().getLocal_wine().getWinery_id();
        }
        if (getIntent().hasExtra("arg_winery_id")) {
            wineryId = getIntent().getLongExtra("arg_winery_id", -1);
        }

        if (wineryId == null || wineryId == -1) {
            supportFinishAfterTransition();
            return;
        }

        updateWineryHeader();

        // The image opens a full-screen view on tap only when an image URI exists.
        final Uri imageUri = VintageSyncHelper.imageUriOf(userVintage);
        if (imageUri != null) {
            View imageLayout = findViewById(R.id.image_layout);
            imageLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String string = imageUri.toString();
                            ViewUtils.startShowImageActivity(ChangeWineActivity.this, string, v.findViewById(R.id.wineImage), null);
                        }
                    }
            );
        }

        // Builds tabs from wines already stored while ready is false, so the progress bar hides
        // only if some were found and the empty view stays hidden; later events run with ready
        // true.
        onEventMainThread(new WineryIdHolder(wineryId));
        ready = true;


        Button addWineBtn = (Button) findViewById(R.id.add_wine_button);
        TextView addYourWineTitle = (TextView) findViewById(R.id.add_your_wine_or);
        // Without a label scan the button becomes a wine search; with one it opens the add-wine
        // editor.
        if (userVintage.getLabelScan() == null) {
            addYourWineTitle.setText(R.string.search_for_your_wine_or_change_the_winery);
            addWineBtn.setText(R.string.search_for_wine);
        }
        addWineBtn.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userVintage.getLabelScan() != null) {
                        onAddWineRequested();
                    } else {
                        analyticsTracker.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.WINE_EDIT_SEARCH);
                        Intent i = new Intent(ChangeWineActivity.this, EditWineSearchActivity.class);
                        i.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                        i.putExtra("arg_winery_id", wineryId);
                        startActivity(i);
                    }
                }
            }
        );

        Vintage vintage = userVintage.getLocal_vintage();
        // Example: a vintage with year "2015" preselects 2015, while an empty or missing year
        // gives "0".
        selectedYear = vintage != null && !TextUtils.isEmpty(vintage.getYear()) ? vintage.getYear() : "0";
        updateYearPicker();
    }

    /**
     * The years of the user's wine as stored; the WineryWinesTask stores them when they were not
     * known when the screen opened.
     */
    public final void updateYearPicker() {
        // The picker's years come from the wine's vintage mask; with no wine or no years the whole
        // picker view is hidden, and the list is scrolled after layout through a posted runnable.
        TextView title = (TextView) findViewById(R.id.years_picker_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.years_recyclerview);
        title.setText(R.string.change_year);
        recyclerView.setHasFixedSize(true);
        Wine wine = DatabaseHelper.getWineDao2().load(userVintage.getLocal_vintage().getWine_id());
        YearsAdapter adapter = new YearsAdapter(ChangeWineActivity.this, selectedYear, NetworkUtils.parseVintageMask(wine != null ? wine.getVintage_mask() : null));
        if (adapter.getItemCount() > 0) {
            findViewById(R.id.year_picker_view).setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
            recyclerView.post(new ListScrollRunnable(5, this, adapter, recyclerView));
        } else {
            findViewById(R.id.year_picker_view).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the winery name and location line from the stored winery and logs whether its review
     * status is Completed.
     */
    public final void updateWineryHeader() {
        Winery winery = DatabaseHelper.getWineryDao2().load(wineryId);
        if (!TextUtils.isEmpty(winery.getName())) {
            wineryName.setText(winery.getName());
        }

        analyticsTracker.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.WINE_EDIT_WINERY_SHOW, new Serializable[]{"Large labels", winery.getReview_status() == WineryReviewStatus.Completed});

        String countryCode = null;
        String region = null;
        if (winery.getLocal_region() != null) {
            countryCode = winery.getLocal_region().getCountry();
            region = winery.getLocal_region().getName();
        }

        // The location is the region name with the country's localized name appended when both
        // exist, or the country name alone when there is no region.
        if (!TextUtils.isEmpty(region)) {
            if (!TextUtils.isEmpty(countryCode)) {
                region = com.android.billingclient.api.h_2.c(region, ", ").append(new Locale("", countryCode).getDisplayCountry(LocaleManager.getInstance().getLocale())).toString();
            }
        } else if (!TextUtils.isEmpty(countryCode)) {
            region = new Locale("", countryCode).getDisplayCountry(LocaleManager.getInstance().getLocale());
        }

        TextView regionView = (TextView) findViewById(R.id.country);

        // Flag and text show only when a country code exists; a region without a country leaves
        // the line invisible but still taking its space.
        if (!TextUtils.isEmpty(countryCode)) {
            regionView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this, countryCode), null, null, null);
            regionView.setText(region);
        } else {
            regionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the change-winery screen. The views return to a loading state, tabs are
        // rebuilt from stored wines with ready false, and a WineryWinesTask is queued; ready is
        // set back afterwards so later events for this winery finish the UI.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            wineryId = data.getLongExtra("arg_winery_id", -1);
            if (wineryId != -1) {
                ready = false;
                emptyLayout.setAlpha(0f);
                emptyLayout.setVisibility(View.INVISIBLE);
                progressBar.setAlpha(1f);
                progressBar.setVisibility(View.VISIBLE);
                updateWineryHeader();
                onEventMainThread(new WineryIdHolder(wineryId));
                jobQueue.addJobInBackground(new WineryWinesTask(wineryId, false));
                ready = true;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onYearSelected(int year) {
        // Only stored here; the year is checked against the chosen wine's vintage mask in
        // onWineChosen.
        selectedYear = String.valueOf(year);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Matches the register in onStart, so WineryIdHolder events arrive only while the screen
        // is started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each start, including a return from another screen, queues a fresh WineryWinesTask for
        // the current winery.
        EventBus.getDefault().register(this);
        jobQueue.addJobInBackground(new WineryWinesTask(wineryId, false));
    }

    @Override
    public final void onWineChosen(VintageDialog dialog, int position) {
        // Integer.valueOf parses selectedYear; with the default "0" the choice passes only if the
        // wine's mask contains 0.
        if (!NetworkUtils.parseVintageMask(dialog.getWine().getVintage_mask()).contains(Integer.valueOf(selectedYear))) {
            MessageHelper.showSnackbarRes(this, R.string.unavailable_year);
            return;
        }

        // Looks for a stored vintage of the chosen wine in the selected year; when none is found
        // the dialog's own id is sent instead, to analytics and to the confirmation screen alike.
        QueryBuilder query = DatabaseHelper.getVintageDao2().queryBuilder();
        query.where(
                VintageDao.Properties.Wine_id.eq(dialog.getWineId()),
                VintageDao.Properties.Year.eq(selectedYear)
        );
        query.limit(1);
        Vintage vintage = (Vintage) query.build().unique();

        // "From" tells whether the chosen wine shares the current wine's winery; a null winery on
        // either side counts as another winery.
        analyticsTracker.TrackEventWithParams(
            AnalyticsTracker.AnalyticsEvent.WINE_EDIT_CHOSEN_WINE,
            new Serializable[] {
                "From",
                userVintage.getLocal_vintage().getLocal_wine() != null
                        && userVintage.getLocal_vintage().getLocal_wine().getWinery_id() != null
                        && userVintage.getLocal_vintage().getLocal_wine().getWinery_id().equals(dialog.getWine() != null ? dialog.getWine().getWinery_id() : null)
                        ? "Current winery list" : "Another winery list",
                "Previous vintage id",
                userVintage.getVintage_id(),
                "New Vintage id",
                vintage != null ? vintage.getId() : dialog.getId(),
                "List length",
                position
            }
        );

        // This screen stays open; the confirmation screen receives the user vintage, the new
        // vintage id and the year string.
        Intent i = new Intent(this, ChangeWineConfirmationActivity.class);
        i.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        i.putExtra("arg_new_vintage_id", vintage != null ? vintage.getId() : dialog.getId());
        i.putExtra("arg_new_vintage_year", selectedYear);
        startActivity(i);
    }

    /**
     * A correction's wine type takes precedence over the wine's own type; null when neither is set
     * or there is no user vintage.
     */
    public final Integer getCurrentWineTypeNumber() {
        if (userVintage != null) {
            if (userVintage.getLocal_corrections() != null && userVintage.getLocal_corrections().getWine_type_id() != null) {
                return userVintage.getLocal_corrections().getWine_type_id().number();
            }
            if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null && userVintage.getLocal_vintage().getLocal_wine().getType_id() != null) {
                return userVintage.getLocal_vintage().getLocal_wine().getType_id().number();
            }
        }
        return null;
    }

    /**
     * Only UNKNOWN is checked on the wineType argument; otherwise the label comes from wineTypes
     * at position, and when wineTypes is empty positions 0 to 2 fall back to red, white and
     * sparkling, any other position giving null.
     */
    public static String wineTypeTitle(ChangeWineActivity changeWineActivity, WineType wineType, int position) {
        switch (wineType) {
            case UNKNOWN: {
                return changeWineActivity.getResources().getString(R.string.other);
            }
        }

        String title = null;
        if (!changeWineActivity.wineTypes.isEmpty()) {
            title = WineTypeLabels.getLabel(changeWineActivity.wineTypes.get(position), changeWineActivity);
        } else if (position == 0) {
            title = WineTypeLabels.getLabel(WineType.RED, changeWineActivity);
        } else if (position == 1) {
            title = WineTypeLabels.getLabel(WineType.WHITE, changeWineActivity);
        } else if (position == 2) {
            title = WineTypeLabels.getLabel(WineType.SPARKLING, changeWineActivity);
        }

        return title;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.changewinemenu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The search item opens the same search as the add-wine button does without a label scan;
        // home acts like back.
        if (item.getItemId() == R.id.search) {
            analyticsTracker.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.WINE_EDIT_SEARCH);
            Intent i = new Intent(this, EditWineSearchActivity.class);
            i.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            i.putExtra("arg_winery_id", wineryId);
            startActivity(i);
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineryIdHolder event) {
        // Events carrying another winery's id are dropped, such as those for a winery the user has
        // switched away from.
        if (event.value != this.wineryId.longValue()) {
            return;
        }
        wineTypes.clear();
        QueryBuilder query = DatabaseHelper.getWineDao2().queryBuilder();
        // wines of the winery other than the current one
        query.where(
                WineDao.Properties.Winery_id.eq(wineryId),
                WineDao.Properties.Id.notEq(userVintage.getLocal_vintage().getWine_id())
        );
        List<Wine> list = query.list();
        // Counts wines per type, with untyped wines counted as UNKNOWN; a type joins wineTypes
        // only on its first wine, so the list holds no duplicates. Example: types WHITE, RED,
        // none, RED give WHITE 1, RED 2, UNKNOWN 1 and a tabCount of 3.
        LinkedHashMap<WineType, Integer> hashMap = new LinkedHashMap<>();
        wineTypes.clear();
        Iterator<Wine> iterator = list.iterator();
        while (iterator.hasNext()) {
            Wine wine = iterator.next();
            if (wine.getType_id() != null) {
                if (hashMap.get(wine.getType_id()) != null) {
                    hashMap.put(wine.getType_id(), hashMap.get(wine.getType_id()) + 1);
                } else {
                    hashMap.put(wine.getType_id(), Integer.valueOf(1));
                    wineTypes.add(wine.getType_id());
                }
            } else if (hashMap.get(WineType.UNKNOWN) != null) {
                hashMap.put(WineType.UNKNOWN, hashMap.get(WineType.UNKNOWN) + 1);
            } else {
                hashMap.put(WineType.UNKNOWN, 1);
                wineTypes.add(WineType.UNKNOWN);
            }
        }
        // Sorting uses the enum's declaration order, so tab order does not depend on query order.
        Collections.sort(wineTypes);
        tabCount = hashMap.size();
        // Because getItemPosition returns POSITION_NONE, this recreates every page, and the linked
        // tab strip is rebuilt with getCount tabs, at most four.
        pagerAdapter.notifyDataSetChanged();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.wine_style_tab);
            // Every tab gets its type icon, and the one whose type number matches the user's
            // current type is also selected.
            if (!(wineTypes.get(i) == null || getCurrentWineTypeNumber() == null || wineTypes.get(i).number() != getCurrentWineTypeNumber())) {
                selectTabIcon(i, true);
            } else {
                selectTabIcon(i, false);
            }
        }
        // A single tab hides the strip; going from hidden to shown fades it in.
        if (tabLayout.getTabCount() > 1) {
            if (tabLayout.getVisibility() == View.GONE) {
                tabLayout.setAlpha(0.0f);
                tabLayout.animate().alpha(1.0f);
            }
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // While not ready the method stops here, so the year picker and empty view are left
        // untouched.
        if (!ready) {
            if (!list.isEmpty()) {
                progressBar.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                return;
            }
            return;
        }
        progressBar.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // On ready events the year picker is rebuilt from the database, and the empty view fades
        // in only when the winery has no other wines.
        updateYearPicker();
        if (list.isEmpty()) {
            emptyLayout.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Sets the tab icon for the type at position and optionally selects the tab; a type without
     * its own case gets the unknown icon.
     */
    public final void selectTabIcon(int position, boolean selectTab) {
        WineType wineType = wineTypes.get(position);
        wineType.name();
        if (selectTab) {
            tabLayout.getTabAt(position).select();
        }
        switch (wineType) {
            case RED: {
                tabLayout.getTabAt(position).setIcon(R.drawable.wine_type_red_selector);
                break;
            }
            case WHITE: {
                tabLayout.getTabAt(position).setIcon(R.drawable.wine_type_white_selector);
                break;
            }
            case SPARKLING: {
                tabLayout.getTabAt(position).setIcon(R.drawable.wine_type_sparkling_selector);
                break;
            }
            case ROSE: {
                tabLayout.getTabAt(position).setIcon(R.drawable.wine_type_rose_selector);
                break;
            }
            case FORTIFIED: {
                tabLayout.getTabAt(position).setIcon(R.drawable.wine_type_fortified_selector);
                break;
            }
            case DESSERT: {
                tabLayout.getTabAt(position).setIcon(R.drawable.wine_type_dessert_selector);
                break;
            }
            case UNKNOWN: {
                tabLayout.getTabAt(position).setIcon(R.drawable.wine_type_unknown_selector);
                break;
            }

            default: {
                tabLayout.getTabAt(position).setIcon(R.drawable.wine_type_unknown_selector);
            }
        }
    }

    @Override
    public final void onAddWineRequested() {
        Intent i = new Intent(this, EditWineActivity.class);
        i.putExtra("arg_add_wine", true);
        i.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        startActivity(i);
        supportFinishAfterTransition();
    }

    /**
     * Pages follow wineTypes and tabCount; the 0 passed to the superclass is the legacy
     * user-visible-hint behavior.
     */
    public final class WinePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public WinePagerAdapter(FragmentManager fm) {
            super(fm, 0);
        }

        @Override
        public final Fragment getItem(int position) {
            // With a single type, or on the fourth page when there are four or more types, the
            // page lists the winery's wines without a type filter. Only the types of the first
            // three tabs are excluded, and that set is empty when tabCount is 1.
            if (tabCount == 1 || tabCount >= 4 && position == 3) {
                HashSet<WineType> toExclude = new HashSet<>();
                if (tabCount >= 4) {
                    for (int i = 0; i < 3; i++) {
                        toExclude.add(wineTypes.get(i));
                    }
                }
                long id = wineryId;
                Fragment fragment = new WineryVintagesByTypeFragment();
                Bundle bundle = new Bundle();
                // Completed wineries get a two-column list, all others one column.
                if (DatabaseHelper.getWineryDao2().load(id).getReview_status() == WineryReviewStatus.Completed) {
                    bundle.putInt("column-count", 2);
                } else {
                    bundle.putInt("column-count", 1);
                }
                bundle.putLong("arg_winery_id", id);
                bundle.putLong("arg_user_vintage_id", userVintage.getLocal_id());
                if (!toExclude.isEmpty()) {
                    // comma separated wine type numbers
                    StringBuffer buffer = new StringBuffer();
                    for (WineType type : toExclude) {
                        buffer.append(type.number());
                        buffer.append(",");
                    }
                    // Drops the trailing comma, which is safe since the set is not empty; type
                    // numbers 3 and 1 give "3,1," then "3,1", in HashSet order.
                    buffer.setLength(buffer.length() - 1);
                    bundle.putString("arg_excluded_wine_types", buffer.toString());
                }
                fragment.setArguments(bundle);
                return fragment;
            } else {
                // Pages 0 to 2, and page 3 when there are exactly four types, each filter on a
                // single type.
                WineType type = wineTypes.get(position);
                long id = wineryId;
                Fragment fragment = new WineryVintagesByTypeFragment();
                Bundle bundle = new Bundle();
                if (DatabaseHelper.getWineryDao2().load(id).getReview_status() == WineryReviewStatus.Completed) {
                    bundle.putInt("column-count", 2);
                } else {
                    bundle.putInt("column-count", 1);
                }
                bundle.putLong("arg_winery_id", id);
                bundle.putLong("arg_user_vintage_id", userVintage.getLocal_id());
                bundle.putSerializable("arg_wine_type", type);
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public final int getCount() {
            // Caps the pages at four; e.g. six types give three type pages and a fourth holding
            // the rest, and zero types give no pages.
            return Math.min(tabCount, 4);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            String title = null;
            int count = wineTypes.size();
            int typeCount = tabCount;

            // Pages 0 to 2 use their type label; page 3 reads "more" unless there are exactly four
            // types, in which case it gets the fourth type's label.
            switch (position) {
                case 0:
                case 1:
                case 2:
                    title = wineTypeTitle(ChangeWineActivity.this, wineTypes.get(position), position);
                    break;
                case 3:
                    if (typeCount != 4) {
                        title = getResources().getString(R.string.more);
                        break;
                    } else {
                        if (!wineTypes.isEmpty()) {
                            title = wineTypeTitle(ChangeWineActivity.this, wineTypes.get(position), position);
                        } else {
                            title = wineTypeTitle(ChangeWineActivity.this, WineType.UNKNOWN, position);
                        }
                        break;
                    }
            }

            return title;
        }

        @Override
        public final int getItemPosition(Object obj) {
            // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged drops every page and calls
            // getItem again.
            return -2;
        }

        /**
         * Example: winery 12 uses ids 48 to 51 and winery 13 starts at 52, so the four positions
         * of two wineries never share an id.
         */
        @Override
        public final long getItemId(int position) {
            // The pager keeps pages by this id, so another winery's pages are new fragments.
            return wineryId * 4 + position;
        }
    }
}
