/*
 * Lists wine regions grouped by country for the taste profile, with a search box. With no query,
 * the list holds one row per country together with its region count. Typing a query instead shows
 * each matching region under its country, with the score and ratings count copied from the user's
 * rated regions when that region is among them. An adapter observer switches between the list and
 * a no-results message that repeats the query. daoSession must be set before onCreate, because
 * both queries read its database.
 */
package app.clicks;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import org.greenrobot.greendao.Property;

import app.analytics.AnalyticsTracker;
import app.di2.ListMultimap;
import database.DatabaseHelper;
import app.dispatch3.DeferredActionRunnable;
import app.fragments.WineStyleLevels;
import app.di2.ListMultimap;
import app.market.WinePreferenceQueries;
import app.ui.decoration.DividerDecoration;
import adapters.RegionListAdapter;
import adapters.StyleBrowserAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TasteProfileRegionsActivity extends BaseActivity implements StyleBrowserAdapter.StyleClickListener
{
    public static final int INITIAL_POSITION = 0;

    public RegionListAdapter regionAdapter;
    public DatabaseHelper daoSession;
    public Group noResultsGroup;
    public TextView subtitleView;
    public SoltatorSearchView2 searchView;
    public RecyclerView recyclerView;

    @Override
    public final void onStyleClick(WineStyleLevels.WineStyleLevelEntry entry, long styleId) {
        // A null entry opens the style page activity and a non-null one opens the style detail
        // activity; both get the style id as object_id.
        final Intent intent;
        if (entry == null) {
            intent = new Intent(TasteProfileRegionsActivity.this, StylePageDetailActivity.class);
        } else {
            intent = new Intent(TasteProfileRegionsActivity.this, StyleDetailActivity.class);
        }
        intent.putExtra("object_id", styleId);
        // Starting the activity is posted 200 ms later on the list view instead of happening at
        // once.
        recyclerView.postDelayed(new DeferredActionRunnable(13, this, intent), 200);
    }

    /**
     * Builds the top-level country rows. The query joins each region to its country by country
     * code and counts regions per country, ordered by country name. For example, three regions
     * coded "fr" and two coded "it" give France with 3 and Italy with 2. The LinkedHashMap keeps
     * the cursor's order.
     */
    public final ArrayList loadRegionItems() {
        final ArrayList items = new ArrayList(61);
        final DatabaseHelper helper = daoSession;
        final LinkedHashMap<Country, Integer> countries = new LinkedHashMap<>(61);
        final Property countryProperty = RegionDao.Properties.Country;
        final String sql = "SELECT C.*, COUNT(*) REGION_COUNT FROM REGION AS R JOIN COUNTRY C ON C." + CountryDao.Properties.Code.columnName + " = R." + countryProperty.columnName
                + " GROUP BY " + countryProperty.columnName + " ORDER BY C." + CountryDao.Properties.Name.columnName + ", R."
                + RegionDao.Properties.Name.columnName;
        Cursor cursor = null;
        try {
            cursor = helper.database.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // C.* comes first in the select, so the Country entity is read from column 0
                    // and REGION_COUNT is looked up by name.
                    countries.put(DatabaseHelper.getCountryDao2().readEntity(cursor, 0), cursor.getInt(cursor.getColumnIndex("REGION_COUNT")));
                }
            }
        } catch (Exception e) {
            // a failed query leaves whatever was read so far
        } finally {
            if (cursor != null) {
                // The cursor is closed in finally, so an exception while reading still releases
                // it; rows read before the error are kept.
                cursor.close();
            }
        }
        for (Map.Entry<Country, Integer> entry: countries.entrySet()) {
            final Country country = entry.getKey();
            final Integer regionCount = entry.getValue();
            final WineStyleLevels.WineStyleLevelEntry countryLevel = new WineStyleLevels.WineStyleLevelEntry(country.getId(), country.getName(), TypeOf.INFERRED, country.getCode());
            // Type 1 marks a country row with no parent; its count is the number of regions found
            // for that country.
            final RegionListAdapter.RegionItem countryItem = new RegionListAdapter.RegionItem(1, null, regionCount, countryLevel);
            items.add(countryItem);
        }
        return items;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "See all", "Tab", "Regions");
        searchView = findViewById(R.id.taste_profile_search);
        recyclerView = findViewById(R.id.recycler_view);
        searchView.setQueryHint(getString(R.string.search_regions));
        noResultsGroup = findViewById(R.id.no_results_group);
        subtitleView = findViewById(R.id.subtitle);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            // Removing the elevation leaves no shadow under the action bar.
            actionBar.setElevation(0.0f);
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);

        final MenuItem doneItem = toolbar.getMenu().findItem(R.id.action_done);
        doneItem.setOnMenuItemClickListener(new MenuClickListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);
        // The adapter starts from the current user's rated regions, which later supply scores
        // through regionsById.
        regionAdapter = new RegionListAdapter(this, WinePreferenceQueries.listRatedRegions(CoreApplication.getCurrentUserId()));
        recyclerView.setAdapter(regionAdapter);
        DividerDecoration divider = new DividerDecoration(this);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(divider);
        // Initial content is the country list, the same list an empty query shows.
        regionAdapter.setItems(loadRegionItems());
        regionAdapter.notifyDataSetChanged();
        regionAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Fired by notifyDataSetChanged, which the search path uses. An empty result hides
                // the list and shows the no-results text with the current query.
                if (regionAdapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                AnimationUtils.showView(recyclerView);
                AnimationUtils.hideView(noResultsGroup);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does nothing extra because the list already updates on every change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the query restores the country list. The diff is computed against
                // visibleItems before setItems replaces them, so the adapter is told only about
                // the rows that actually changed.
                if (TextUtils.isEmpty(query)) {
                    final ArrayList items = loadRegionItems();
                    final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RegionListAdapter.RegionDiffCallback(items, regionAdapter.visibleItems));
                    regionAdapter.setItems(items);
                    diffResult.dispatchUpdatesTo(regionAdapter);
                } else {
                    // A query builds a two-level list: each country row followed by its matching
                    // region rows.
                    final ArrayList wineStyleItems = new ArrayList(100);
                    final DatabaseHelper helper = daoSession;
                    final ListMultimap regions = ListMultimap.create();
                    final StringBuilder builder = new StringBuilder("SELECT C.*, R.* FROM REGION AS R JOIN COUNTRY C ON C.");
                    builder.append(CountryDao.Properties.Code.columnName);
                    builder.append(" = R.");
                    builder.append(RegionDao.Properties.Country.columnName);
                    // the typed text is bound as an argument, never spliced into the SQL
                    builder.append(" WHERE lower(R.name) like ? ORDER BY C.");
                    final String sql = builder.append(CountryDao.Properties.Name.columnName).toString();
                    Cursor cursor = null;
                    int parentIndex = 0;
                    try {
                        cursor = helper.database.rawQuery(sql, new String[]{query + "%"});
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                // Region columns follow all the country columns in each row, so
                                // the region entity is read starting at an offset equal to the
                                // number of country columns.
                                regions.put(DatabaseHelper.getCountryDao2().readEntity(cursor, 0),
                                        DatabaseHelper.getRegionDao2().readEntity(cursor, DatabaseHelper.getCountryDao2().getAllColumns().length));
                            }
                        }
                    } catch (Exception e) {
                        // a failed query leaves whatever was read so far
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    for (Map.Entry entry: (Set<Map.Entry>) regions.entrySet()) {
                        final Country country = (Country) entry.getKey();
                        final WineStyleLevels.WineStyleLevelEntry countryLevel = new WineStyleLevels.WineStyleLevelEntry(country.getId(), country.getName(), TypeOf.INFERRED, country.getCode());
                        // The header shows the country's total region count from its own record,
                        // not the number of regions that matched.
                        final int regionCount = country.getRegions_count();
                        final RegionListAdapter.RegionItem countryItem = new RegionListAdapter.RegionItem(1, null, regionCount, countryLevel);
                        // parentIndex always equals the list's current size, so each add appends,
                        // and every country row comes just before its own regions.
                        wineStyleItems.add(parentIndex++, countryItem);
                        for (final Region region: (List<Region>) entry.getValue()) {
                            // A region the user has already rated keeps its score and ratings
                            // count; any other region gets 0 for both.
                            final WineStyleLevels.WineStyleLevelEntry existingEntry = (WineStyleLevels.WineStyleLevelEntry) regionAdapter.regionsById.get(region.getId());
                            final WineStyleLevels.WineStyleLevelEntry regionLevel = new WineStyleLevels.WineStyleLevelEntry(region.getId(), region.getName(), existingEntry != null ? existingEntry.score : 0f, existingEntry != null ? existingEntry.ratingsCount : 0, TypeOf.INFERRED, country.getCode(), region.getId());
                            final int subRegionsCount = region.getSub_regions_count();
                            // Type 2 marks a region row, linked to its country row as parent.
                            final RegionListAdapter.RegionItem item = new RegionListAdapter.RegionItem(2, countryItem, subRegionsCount, regionLevel);
                            wineStyleItems.add(parentIndex++, item);
                        }
                    }
                    regionAdapter.setItems(wineStyleItems);
                    // A full data-set change fires the observer's onChanged, which shows the
                    // no-results message when nothing matched.
                    regionAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }
}
