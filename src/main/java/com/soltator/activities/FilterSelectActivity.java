/*
 * Runs the wine search filter screen: a tab strip over a wrapping view pager with one page per
 * filter type, plus clear-all and done controls. onCreate builds the WineExplorerSearch from
 * intent extras, loads the current user's average ratings per style, region, country and grape
 * from the local database, and creates the tabs from filterTypes. Pages call back through
 * FilterSelectCallbacks for chip lists (buildItems, getSortItems, getFacetItems, searchFacets),
 * facets, counts and rating values, all read from the shared search object and lazily cached
 * database lists. Facet data arrives over EventBus while the screen is resumed and is cached per
 * type in facetsByType, which drives tab enablement, badges and the order of some lists.
 * FilterItem is the row model every list builder emits; its view type picks the row layout.
 */
package com.soltator.activities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.callbacks4.FilterSelectCallbacks;

import database.DatabaseHelper;
import app.events.FacetsFilter;
import app.events.ValueEvent;

import app.model.offer.PriceRangeHelper;

import app.useranalysis.FilterType;
import app.useranalysis.MainFilter;

import app.helpers2.HashHelper;

import app.review.WineTypeLabels;

import app.search3.SearchFilters;

import utils.NetworkUtils;

import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.VolumeDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.TasteFragment;
import com.soltator.helpers.ExploreApi;
import com.soltator.helpers.FacetUtils;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.Facets;
import com.soltator.views.FilterTabLayout;
import com.soltator.views.ViewUtils;

import app.callbacks2.FilterItemIdOrderComparator;
import app.callbacks2.WineTypeNumberComparator;
import app.callbacks2.RegionFacetOrderComparator;
import app.callbacks2.VolumeFacetOrderComparator;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.Property;

import soltator.web.app.R;

import xyz.santeri.wvp.WrappingViewPager;

/**
 * Serves both the page callback interface and the tab layout helper. Most state is public and is
 * read directly by the inner pager adapter and the page-change listener, so renaming or narrowing
 * a field affects them too.
 */
public class FilterSelectActivity extends BaseActivity implements FilterSelectCallbacks, FilterTabLayout.IHelper {
    /**
     * Shared random source for FilterItem.uniqueId, so two rows with the same entity and label,
     * such as a grape listed both under popular and under all grapes, still almost surely get
     * different ids.
     */
    public static final Random RANDOM = new Random();
    /**
     * The filter state being edited; every list builder, badge count and clear-all check reads it.
     * It is set in onCreate only when the intent carries extras, so callbacks arriving before that
     * would see null.
     */
    public WineExplorerSearch search;
    /**
     * Passed unchanged into each plain FilterTypeFragment's arguments under the key "explore
     * request model"; it stays null unless the intent supplies ARG_EXPLORE_REQUEST_MODEL.
     */
    public SearchFilters exploreRequestModel;
    /**
     * Latest facets from a FacetsFilter event. It is null until that sticky event is delivered and
     * again after applyFilter, and isFacetsLoaded reports exactly this.
     */
    public Facets facets;
    /**
     * The tab strip and pager are bound together in onCreate; updateTabBadges and refreshFilters
     * need them set, so calling those before onCreate finishes would fail.
     */
    public TabLayout tabLayout;
    public WrappingViewPager viewPager;
    public View clearAllView;
    public View doneView;
    /**
     * The filter the screen was opened for. It selects the tab list from PriceRangeHelper, decides
     * whether the red and white flags are read, and tells updateClearAllVisibility which selection
     * to ignore.
     */
    public MainFilter mainFilter;
    public View footerView;
    /**
     * Set only when mainFilter is TYPE and the search's wine types include red or white.
     * getSortItems uses them to pick default grapes, and red is tested first, so it wins when both
     * are set.
     */
    public boolean redSelected;
    public boolean whiteSelected;
    /**
     * Lazily loaded database caches: each getter or builder fills its field once and reuses it for
     * the activity's lifetime, so rows changed in the database afterwards are not seen by this
     * screen.
     */
    public List<Country> countries;
    /**
     * Created in onCreate after filterTypes is filled; it also remembers the current primary page,
     * which handleFilterType and the FacetsFilter handler consult.
     */
    public FilterPagerAdapter pagerAdapter;
    public List<Country> popularCountries;
    /**
     * The four pairing groups are filled together the first time the pairing list is built; that
     * step runs only when all four are still null.
     */
    public List<Food> cheeseFoods;
    public List<Food> seafoodFoods;
    public List<Food> otherFoods;
    public List<WineStyle> wineStyles;
    public List<Region> regions;
    public List<Volume> volumes;
    public List<Food> meatFoods;
    /**
     * Set true by searchFacets and false by buildItems and getSortItems; hasActiveFilters returns
     * it, so it tells whether the last list came from a text search.
     */
    public boolean searching;
    /**
     * Copied from the last FacetsFilter event; isSearchActive returns it, and only a true value
     * makes that event refresh facetsByType.
     */
    public boolean facetsFiltered;
    /**
     * One-shot flag set in onCreate and cleared by the first hasSelections call.
     */
    public boolean firstLoad;
    /**
     * The last non-empty search text, accents stripped and split on spaces; getFilterNames hands
     * it to pages. It is null until the first such search and keeps its terms until the next one.
     */
    public String[] searchTerms;
    /**
     * Tab order, filled once in onCreate before the pager adapter is made. Tab position i, adapter
     * page i and isFilterEnabled(i) all index this list, so it must not change after the adapter
     * exists.
     */
    public final ArrayList filterTypes = new ArrayList();
    /**
     * Vintage years from the current year down to 1790, built on the first getYears call.
     */
    public ArrayList years;
    /**
     * User ratings by style id
     */
    public final HashMap styleRatings = new HashMap();
    /**
     * User ratings by region id
     */
    public final HashMap regionRatings = new HashMap();
    /**
     * User ratings by country code
     */
    public final HashMap countryRatings = new HashMap();
    /**
     * User ratings by grape id
     */
    public final HashMap grapeRatings = new HashMap();

    /**
     * Facet per FilterType, filled by FacetsFilter events, updateFacet and applyFilter. getFacet
     * prefers it over the facets object, and buildItems uses it to order bottle sizes, regions and
     * styles.
     */
    public final HashMap facetsByType = new HashMap();

    /**
     * Countries keyed by code in name order; built once by whichever of the region or style
     * branches of buildItems runs first, and used for their section headings.
     */
    public LinkedHashMap<String, Country> countriesByCode;

    /**
     * Styles grouped by country code, in the order getWineStyles returns (country ascending). The
     * LinkedHashMap keeps that order, which becomes the order of the country sections.
     */
    public LinkedHashMap<String, ArrayList<WineStyle>> stylesByCountry;

    /**
     * Regions grouped by country code in getRegions order; like the style map it is built once and
     * its lists are re-sorted in place when a region facet is cached.
     */
    public LinkedHashMap<String, ArrayList<Region>> regionsByCountry;

    /**
     * Top 40 grapes by wine count, loaded once by the grape branch of buildItems.
     */
    public List<Grape> popularGrapes;

    /**
     * Every grape ordered by name, loaded once; together with popularGrapes it makes the full
     * grape list.
     */
    public List<Grape> allGrapes;

    /**
     * Last page given to setPrimaryItem; the starting value -1 makes the very first call count as
     * a page change and load facet results.
     */
    public int currentPosition = -1;

    /**
     * Merchant for this screen, with 0 meaning none. onCreate passes merchantId != 0 to
     * PriceRangeHelper.getFilterTypes, and the adapter copies it into TasteFragment arguments.
     */
    public long merchantId;
    /**
     * The fragment onClick last placed in fragment_container; only kept as a reference.
     */
    public FilterTypeFragment filterTypeFragment;
    /**
     * Result count pages show through getResultCount; seeded from ARG_RESULT_COUNT and replaced by
     * every ValueEvent received while resumed.
     */
    public int resultCount = 0;

    /**
     * Builds a full-text query joining an entity table with its virt_ table by rowid: "GRAPE"
     * gives SELECT * FROM GRAPE TN JOIN virt_GRAPE ON virt_GRAPE.rowid = TN.rowid WHERE virt_GRAPE
     * MATCH (?). The match text is bound to the ? by the caller, while the entity name is
     * formatted straight into the SQL, so every caller passes a fixed table name. Because SELECT *
     * lists TN's columns first, readEntity at offset 0 reads the base-table row.
     */
    public static String ftsQuery(String entityName) {
        String format = "SELECT * FROM %1$s TN JOIN virt_%1$s ON virt_%1$s.rowid = TN.rowid WHERE virt_%1$s MATCH (?)";
        String strFormat = String.format(format, entityName);
        return strFormat;
    }

    /**
     * Styles one tab: a disabled tab is half transparent and ignores input; a count above zero
     * marks the tab activated and shows the number in its badge, while zero or less hides the
     * badge. The tab's view must hold a view with id badge, which is why onCreate sets the custom
     * tab layout before calling this.
     */
    public static void updateTabBadge(int filterCount, TabLayout.Tab thisTab, boolean isActive) {
        thisTab.view.setEnabled(isActive);
        thisTab.view.setAlpha(isActive ? 1.0f : 0.5f);
        TextView badge = (TextView) thisTab.view.findViewById(R.id.badge);
        if (filterCount > 0) {
            thisTab.view.setActivated(true);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(filterCount));
        } else {
            thisTab.view.setActivated(false);
            badge.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the chip list for facet results. It takes at most 7 ids in facet order, loads their
     * entities, and re-sorts them with FilterItemIdOrderComparator against that id list. Headers are added only for
     * country, grape, style, region and vintage. An empty list comes back when the facet is null,
     * has no ids or results, or yields no usable id.
     */
    @Override
    public ArrayList getFacetItems(FilterType filterType, Facet facet) {
        ArrayList items = new ArrayList();
        if (facet != null) {
            List<String> list = facet.ids;
            if (list != null && !list.isEmpty() && facet.results != null && !facet.results.isEmpty()) {
                ArrayList arrayList2 = new ArrayList();
                Iterator<String> it = facet.ids.iterator();
                Iterator<Integer> it2 = facet.results.iterator();
                // Walks ids and result counts in step and keeps at most 7 ids. The first null id
                // or count of zero or less ends the walk, so later ids are dropped even when their
                // counts are positive: ids [fr, it, es] with results [120, 0, 30] keep only fr.
                while (it.hasNext() && it2.hasNext() && arrayList2.size() < 7) {
                    String str = it.next();
                    Integer num = it2.next();
                    if (num == null || num.intValue() <= 0 || str == null) {
                        break;
                    }
                    // For vintages a non-numeric id is skipped without ending the walk: [2015, NV,
                    // 2016] keeps 2015 and 2016. The skipped id still used up its count, so counts
                    // stay paired with ids.
                    if (FilterType.VINTAGE != filterType || TextUtils.isDigitsOnly(str)) {
                        arrayList2.add(str);
                    }
                }
                if (!arrayList2.isEmpty()) {
                    // Each type loads its kept ids in one query whose condition
                    // HashHelper.queryWithList builds from the id (or code) property; rows come
                    // back in database order, which the sort further down replaces.
                    int ordinal = filterType.ordinal();
                    // Ordinal 1 is the branch that matches country codes; countries are keyed by
                    // code rather than by numeric id.
                    if (ordinal == 1) {
                        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getCountryDao2().queryBuilder();
                        queryBuilder.where(HashHelper.queryWithList(CountryDao.Properties.Code, arrayList2), new org.greenrobot.greendao.query.WhereCondition[0]);
                        List list2 = queryBuilder.list();
                        addCountryItems(items, filterType, list2);
                    } else if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal != 5) {
                                if (ordinal != 6) {
                                    if (ordinal != 9) {
                                        if (ordinal == 10) {
                                            org.greenrobot.greendao.query.QueryBuilder queryBuilder2 = DatabaseHelper.getFoodDao2().queryBuilder();
                                            queryBuilder2.where(HashHelper.queryWithList(FoodDao.Properties.Id, arrayList2), new org.greenrobot.greendao.query.WhereCondition[0]);
                                            addFoodItems(items, filterType, queryBuilder2.list(), null);
                                        }
                                    } else {
                                        // Vintages need no lookup: each kept id becomes a chip
                                        // valued by its Integer year. An id that passed the digit
                                        // check but overflows int, such as 99999999999, makes
                                        // parseInt throw; it is logged and skipped.
                                        Iterator it3 = arrayList2.iterator();
                                        while (it3.hasNext()) {
                                            String year = (String) it3.next();
                                            try {
                                                items.add(new FilterItem(3, filterType, Integer.valueOf(Integer.parseInt(year)), year));
                                            } catch (Exception e) {
                                                Log.e("FilterSelectActivity", "Exception", e);
                                            }
                                        }
                                    }
                                } else {
                                    org.greenrobot.greendao.query.QueryBuilder queryBuilder3 = DatabaseHelper.getVolumeDao2().queryBuilder();
                                    queryBuilder3.where(HashHelper.queryWithList(VolumeDao.Properties.Id, arrayList2), new org.greenrobot.greendao.query.WhereCondition[0]);
                                    addVolumeItems(items, filterType, queryBuilder3.list());
                                }
                            } else {
                                org.greenrobot.greendao.query.QueryBuilder queryBuilder4 = DatabaseHelper.getRegionDao2().queryBuilder();
                                queryBuilder4.where(HashHelper.queryWithList(RegionDao.Properties.Id, arrayList2), new org.greenrobot.greendao.query.WhereCondition[0]);
                                List list4 = queryBuilder4.list();
                                addRegionItems(items, filterType, list4);
                            }
                        } else {
                            org.greenrobot.greendao.query.QueryBuilder queryBuilder5 = DatabaseHelper.getWineStyleDao2().queryBuilder();
                            queryBuilder5.where(HashHelper.queryWithList(WineStyleDao.Properties.Id, arrayList2), new org.greenrobot.greendao.query.WhereCondition[0]);
                            List list3 = queryBuilder5.list();
                            addStyleItems(items, filterType, list3);
                        }
                    } else {
                        org.greenrobot.greendao.query.QueryBuilder queryBuilder6 = DatabaseHelper.getGrapeDao2().queryBuilder();
                        queryBuilder6.where(HashHelper.queryWithList(GrapeDao.Properties.Id, arrayList2), new org.greenrobot.greendao.query.WhereCondition[0]);
                        addGrapeItems(items, filterType, queryBuilder6.list(), null, null);
                    }
                    // Puts the loaded items back into the facet's id order; ids with no matching
                    // row simply have no item.
                    Collections.sort(items, new FilterItemIdOrderComparator(filterType, arrayList2));
                    if (!items.isEmpty()) {
                        FilterType styleType = FilterType.STYLE,
                                regionType = FilterType.REGION,
                                countryType = FilterType.COUNTRY,
                                grapeType = FilterType.GRAPE,
                                vintageType = FilterType.VINTAGE;
                        // Only these five types get a heading. The repeated type test and the
                        // ordinal switch pick its string; if no case matched, headerText stays
                        // null and no heading is added.
                        if (styleType == filterType ||
                                regionType == filterType ||
                                countryType == filterType ||
                                grapeType == filterType ||
                                vintageType == filterType) {
                            String headerText = null;
                            if (styleType == filterType ||
                                    regionType == filterType ||
                                    countryType == filterType ||
                                    grapeType == filterType ||
                                    vintageType == filterType) {
                                switch (filterType.ordinal()) {
                                    case 1:
                                        headerText = getString(R.string.search_countries);
                                        break;
                                    case 2:
                                        headerText = getString(R.string.search_grapes);
                                        break;
                                    case 3:
                                        headerText = getString(R.string.search_regional_styles);
                                        break;
                                    case 5:
                                        headerText = getString(R.string.search_regions);
                                        break;
                                    case 9:
                                        headerText = getString(R.string.search_vintages);
                                        break;
                                }
                            }
                            if (!TextUtils.isEmpty(headerText)) {
                                // The heading goes in at index 0 with the search-item layout (view
                                // type 1), after sorting, so the sort cannot move it.
                                items.add(0, new FilterItem(1, filterType, null, headerText));
                            }
                        }
                        // Every non-empty facet list ends with a show-all row (view type 4)
                        // holding no value, pairing and bottle-size lists included.
                        items.add(new FilterItem(4, filterType, null, null));
                    }
                }
            }
        }
        return items;
    }

    @Override
    public ArrayList getFilterItems(FilterType filterType) {
        // Full choice list with its heading row; searchFacets calls the same builder without the
        // heading when the search text is empty.
        return buildItems(filterType, true);
    }

    /**
     * Lists what the search already holds for one type, or a fixed default set when nothing is
     * selected. Selected entities are loaded in one query and sorted by name; most lists start
     * with a heading row and end with a show-all row, with the exceptions noted in each branch.
     */
    @Override
    public ArrayList getSortItems(FilterType filterType) {
        // Cleared here so hasActiveFilters reports false once a non-search list is shown.
        searching = false;
        ArrayList items = new ArrayList();
        int ordinal = filterType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                if (ordinal != 9) {
                                    if (ordinal == 10) {
                                        List selected;
                                        if (search.getFood_pairing_ids() == null || search.getFood_pairing_ids().isEmpty()) {
                                            // Default pairing foods: fixed ids loaded one at a
                                            // time in this order. Ids missing from the database
                                            // are skipped, so the list can be shorter than seven.
                                            ArrayList foodIds = new ArrayList(Arrays.asList(4L, 12L, 8L, 19L, 20L, 5L, 10L));
                                            selected = new ArrayList(foodIds.size());
                                            for (Object foodId : foodIds) {
                                                Food food = DatabaseHelper.getFoodDao2().load((Long) foodId);
                                                if (food != null) {
                                                    selected.add(food);
                                                }
                                            }
                                        } else {
                                            org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getFoodDao2().queryBuilder();
                                            // With a selection, exactly the selected foods, sorted
                                            // by name; the pairing list has no heading row in
                                            // either case.
                                            queryBuilder.where(FoodDao.Properties.Id.in(search.getFood_pairing_ids()), new org.greenrobot.greendao.query.WhereCondition[0]);
                                            queryBuilder.orderAsc(FoodDao.Properties.Name);
                                            selected = queryBuilder.list();
                                        }
                                        addFoodItems(items, filterType, selected, null);
                                        items.add(new FilterItem(4, filterType, null, null));
                                    }
                                } else {
                                    // Vintage heading first. With no years selected the default
                                    // lists every year from the current one down to 2000, newest
                                    // first.
                                    items.add(new FilterItem(1, filterType, null, getString(R.string.search_vintages)));
                                    if (search.getWine_years() == null || search.getWine_years().isEmpty()) {
                                        int year = Calendar.getInstance().get(Calendar.YEAR);
                                        do {
                                            items.add(new FilterItem(3, filterType, Integer.valueOf(year), Integer.toString(year)));
                                            year--;
                                        } while (year >= 2000);
                                    } else {
                                        // Selected years are sorted in place before listing; each
                                        // Long is narrowed to int for the chip's value and label.
                                        Collections.sort(search.getWine_years(), new ia.a_2(2));
                                        Iterator<Long> iterator = search.getWine_years().iterator();
                                        while (iterator.hasNext()) {
                                            int intValue = iterator.next().intValue();
                                            items.add(new FilterItem(3, filterType, Integer.valueOf(intValue), Integer.toString(intValue)));
                                        }
                                    }
                                    items.add(new FilterItem(4, filterType, null, null));
                                }
                            } else {
                                // Bottle-size chips are tagged FilterType.BOTTLE_SIZE. The default
                                // ids come from ExploreApi.getVolumeIds() and are loaded one at a
                                // time with missing ones skipped; that default list gets no
                                // heading and no show-all row, while a selection is followed by
                                // one.
                                FilterType filterType3 = FilterType.BOTTLE_SIZE;
                                if (search.getBottle_size_ids() == null || search.getBottle_size_ids().isEmpty()) {
                                    ArrayList defaultVolumeIds = ExploreApi.getVolumeIds();
                                    ArrayList arrayList8 = new ArrayList(defaultVolumeIds.size());
                                    Iterator it2 = defaultVolumeIds.iterator();
                                    while (it2.hasNext()) {
                                        Volume volume = DatabaseHelper.getVolumeDao2().load((Long) it2.next());
                                        if (volume != null) {
                                            arrayList8.add(volume);
                                        }
                                    }
                                    addVolumeItems(items, filterType3, arrayList8);
                                } else {
                                    org.greenrobot.greendao.query.QueryBuilder where = DatabaseHelper.getVolumeDao2().queryBuilder();
                                    where.where(VolumeDao.Properties.Id.in(search.getBottle_size_ids()), new org.greenrobot.greendao.query.WhereCondition[0]);
                                    addVolumeItems(items, filterType3, where.list());
                                    items.add(new FilterItem(4, filterType, null, null));
                                }
                            }
                        } else {
                            items.add(new FilterItem(1, filterType, null, getString(R.string.search_regions)));
                            List arrayList3;
                            // With no region selected the id list starts empty, so the loop loads
                            // nothing and only the heading and the show-all row are returned.
                            if (search.getRegion_ids() == null || search.getRegion_ids().isEmpty()) {
                                arrayList3 = new ArrayList();
                                ArrayList arrayList4 = new ArrayList(arrayList3.size());
                                Iterator it3 = arrayList3.iterator();
                                while (it3.hasNext()) {
                                    Region region = DatabaseHelper.getRegionDao2().load((Long) it3.next());
                                    if (region != null) {
                                        arrayList4.add(region);
                                    }
                                }
                                arrayList3 = arrayList4;
                            } else {
                                // Selected regions are fetched in one query and sorted by name
                                // before being turned into chips.
                                org.greenrobot.greendao.query.QueryBuilder queryBuilder6 = DatabaseHelper.getRegionDao2().queryBuilder();
                                queryBuilder6.where(RegionDao.Properties.Id.in(search.getRegion_ids()), new org.greenrobot.greendao.query.WhereCondition[0]);
                                queryBuilder6.orderAsc(RegionDao.Properties.Name);
                                arrayList3 = queryBuilder6.list();
                            }
                            FilterType filterType4 = FilterType.REGION;
                            addRegionItems(items, filterType4, arrayList3);
                            items.add(new FilterItem(4, filterType, null, null));
                        }
                    } else {
                        items.add(new FilterItem(1, filterType, null, getString(R.string.search_regional_styles)));
                        List arrayList5;
                        if (search.getWine_style_ids() == null || search.getWine_style_ids().isEmpty()) {
                            // Default styles come from ExploreApi.getWineStyleIds(), loaded one at
                            // a time in that order; ids with no row are skipped.
                            arrayList5 = ExploreApi.getWineStyleIds();
                            ArrayList arrayList6 = new ArrayList(arrayList5.size());
                            Iterator it4 = arrayList5.iterator();
                            while (it4.hasNext()) {
                                WineStyle style = DatabaseHelper.getWineStyleDao2().load((Long) it4.next());
                                if (style != null) {
                                    arrayList6.add(style);
                                }
                            }
                            arrayList5 = arrayList6;
                        } else {
                            org.greenrobot.greendao.query.QueryBuilder queryBuilder8 = DatabaseHelper.getWineStyleDao2().queryBuilder();
                            queryBuilder8.where(WineStyleDao.Properties.Id.in(search.getWine_style_ids()), new org.greenrobot.greendao.query.WhereCondition[0]);
                            queryBuilder8.orderAsc(WineStyleDao.Properties.Name);
                            arrayList5 = queryBuilder8.list();
                        }
                        FilterType filterType5 = FilterType.STYLE;
                        addStyleItems(items, filterType5, arrayList5);
                        items.add(new FilterItem(4, filterType, null, null));
                    }
                } else {
                    items.add(new FilterItem(1, filterType, null, getString(R.string.search_grapes)));
                    List arrayList7;
                    if (search.getGrape_ids() == null || search.getGrape_ids().isEmpty()) {
                        // Grape defaults follow the flags from onCreate: red chosen gives one
                        // fixed set of four ids, otherwise white gives another four, otherwise a
                        // mixed set of five. Red is checked first, so it wins if both flags are
                        // set.
                        WineType wineType = null;
                        if (redSelected) {
                            wineType = WineType.RED;
                        } else if (whiteSelected) {
                            wineType = WineType.WHITE;
                        }
                        if (WineType.RED.equals(wineType)) {
                            arrayList7 = new ArrayList(Arrays.asList(2L, 10L, 14L, 1L));
                        } else if (WineType.WHITE.equals(wineType)) {
                            arrayList7 = new ArrayList(Arrays.asList(5L, 17L, 15L, 34L));
                        } else {
                            arrayList7 = new ArrayList(Arrays.asList(2L, 10L, 5L, 14L, 17L));
                        }
                        ArrayList arrayList0 = new ArrayList(arrayList7.size());
                        Iterator it5 = arrayList7.iterator();
                        while (it5.hasNext()) {
                            // Each default grape is loaded by id; a missing row is skipped and the
                            // list just gets shorter.
                            Grape grape = DatabaseHelper.getGrapeDao2().load((Long) it5.next());
                            if (grape != null) {
                                arrayList0.add(grape);
                            }
                        }
                        arrayList7 = arrayList0;
                    } else {
                        org.greenrobot.greendao.query.QueryBuilder queryBuilder10 = DatabaseHelper.getGrapeDao2().queryBuilder();
                        queryBuilder10.where(GrapeDao.Properties.Id.in(search.getGrape_ids()), new org.greenrobot.greendao.query.WhereCondition[0]);
                        queryBuilder10.orderAsc(GrapeDao.Properties.Name);
                        arrayList7 = queryBuilder10.list();
                    }
                    addGrapeItems(items, filterType, arrayList7, null, null);
                    items.add(new FilterItem(4, filterType, null, null));
                }
            } else {
                items.add(new FilterItem(1, filterType, null, getString(R.string.search_countries)));
                List arrayList1;
                if (search.getCountry_codes() == null || search.getCountry_codes().isEmpty()) {
                    // Default countries are the seven listed codes; no ordering is set, so they
                    // come back in the database's order.
                    org.greenrobot.greendao.query.QueryBuilder queryBuilder12 = DatabaseHelper.getCountryDao2().queryBuilder();
                    queryBuilder12.where(CountryDao.Properties.Code.in("us", "za", "es", "pt", "it", "fr", "de"), new org.greenrobot.greendao.query.WhereCondition[0]);
                    queryBuilder12.limit(40);
                    arrayList1 = queryBuilder12.list();
                } else {
                    org.greenrobot.greendao.query.QueryBuilder queryBuilder14 = DatabaseHelper.getCountryDao2().queryBuilder();
                    queryBuilder14.where(CountryDao.Properties.Code.in(search.getCountry_codes()), new org.greenrobot.greendao.query.WhereCondition[0]);
                    queryBuilder14.orderAsc(CountryDao.Properties.Name);
                    arrayList1 = queryBuilder14.list();
                }
                FilterType filterType7 = FilterType.COUNTRY;
                addCountryItems(items, filterType7, arrayList1);
                items.add(new FilterItem(4, filterType, null, null));
            }
        } else if (search.getWine_types() == null || search.getWine_types().isEmpty()) {
            WineType[] values = WineType.values();
            ArrayList arrayList2 = new ArrayList(Arrays.asList(values));
            addWineTypeItems(items, arrayList2);
        } else {
            Collections.sort(search.getWine_types(), new WineTypeNumberComparator(0));
            addWineTypeItems(items, search.getWine_types());
            items.add(new FilterItem(4, filterType, null, null));
        }
        return items;
    }

    @Override
    public int getResultCount() {
        return this.resultCount;
    }

    /**
     * Looks in the facet cache first. Without a cached entry, a caller that needs facet results
     * gets null, while others fall back to FacetUtils.selectFacet on the latest facets object,
     * which may itself be null.
     */
    @Override
    public Facet getFacet(FilterType filterType, boolean needFacetResults) {
        if (this.facetsByType.containsKey(filterType)) {
            return (Facet) this.facetsByType.get(filterType);
        }
        if (needFacetResults) {
            return null;
        }
        return FacetUtils.selectFacet(filterType, this.facets);
    }

    @Override
    public ArrayList searchFacets(FilterType filterType, String str) {
        // Set before the empty-text path, but buildItems clears it again, so an empty search
        // reports no active search.
        this.searching = true;
        if (TextUtils.isEmpty(str)) {
            return buildItems(filterType, false);
        }
        // Decomposes accented letters and drops the combining marks, so text typed with accents is
        // searched as plain letters: "Côte Rôtie" becomes "Cote Rotie".
        String strReplaceAll = Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        // Splits on single spaces and wraps every term in stars: [Cote, Rotie] gives *Cote*Rotie*,
        // which is bound as the MATCH argument of the ftsQuery text.
        this.searchTerms = strReplaceAll.split(" ");
        StringBuilder sb = new StringBuilder(100);
        sb.append("*");
        for (String str2 : this.searchTerms) {
            sb.append(str2);
            sb.append("*");
        }
        String string = sb.toString();
        ArrayList items = new ArrayList();
        // Full-text search covers countries, grapes, styles and regions; vintages are matched by
        // substring over getYears, and every other type ends with just the no-results row.
        int ordinal = filterType.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 5) {
                        // Each row is read as an entity from column 0, the base table's columns;
                        // the cursor is closed after the loop, and a null cursor leaves no
                        // results.
                        Cursor cursorRawQuery = DatabaseHelper.rawQuery(ftsQuery("REGION"), new String[]{string});
                        if (cursorRawQuery != null) {
                            while (cursorRawQuery.moveToNext()) {
                                Region region = DatabaseHelper.getRegionDao2().readEntity(cursorRawQuery, 0);
                                items.add(new FilterItem(3, filterType, region, region.getName()));
                            }
                            cursorRawQuery.close();
                        }
                    } else if (ordinal == 9 && getYears() != null) {
                        Iterator it = getYears().iterator();
                        while (it.hasNext()) {
                            int year = ((Integer) it.next()).intValue();
                            String strValueOf = String.valueOf(year);
                            if (!TextUtils.isEmpty(strValueOf) && !TextUtils.isEmpty(str)) {
                                String lowerCase = strValueOf.toLowerCase(Locale.getDefault());
                                String lowerCase2 = str.toLowerCase(Locale.getDefault());
                                if (lowerCase.contains(lowerCase2)) {
                                    items.add(new FilterItem(3, filterType, Integer.valueOf(year), strValueOf));
                                }
                            }
                        }
                    }
                } else {
                    Cursor cursorRawQuery2 = DatabaseHelper.rawQuery(ftsQuery("WINE_STYLE"), new String[]{string});
                    if (cursorRawQuery2 != null) {
                        while (cursorRawQuery2.moveToNext()) {
                            WineStyle style = DatabaseHelper.getWineStyleDao2().readEntity(cursorRawQuery2, 0);
                            items.add(new FilterItem(3, filterType, style, style.getName()));
                        }
                        cursorRawQuery2.close();
                    }
                }
            } else {
                Cursor cursorRawQuery3 = DatabaseHelper.rawQuery(ftsQuery("GRAPE"), new String[]{string});
                if (cursorRawQuery3 != null) {
                    while (cursorRawQuery3.moveToNext()) {
                        Grape grape = DatabaseHelper.getGrapeDao2().readEntity(cursorRawQuery3, 0);
                        items.add(new FilterItem(3, filterType, grape, grape.getName()));
                    }
                    cursorRawQuery3.close();
                }
            }
        } else {
            Cursor cursorRawQuery4 = DatabaseHelper.rawQuery(ftsQuery("COUNTRY"), new String[]{string});
            if (cursorRawQuery4 != null) {
                while (cursorRawQuery4.moveToNext()) {
                    Country country = DatabaseHelper.getCountryDao2().readEntity(cursorRawQuery4, 0);
                    items.add(countryItem(country, filterType));
                }
                cursorRawQuery4.close();
            }
        }
        // An empty result list gets one no-results row (view type 5) carrying the raw search text
        // as its label.
        if (items.isEmpty()) {
            items.add(new FilterItem(5, filterType, null, str));
        }
        return items;
    }

    /**
     * Only hides the soft keyboard for the focused window; flag 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS. With no focused view getCurrentFocus() returns null, and
     * the resulting exception is swallowed.
     */
    @Override
    public void clearSelections() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception ignored) {
        }
    }

    /**
     * Drops every cached facet except this type's, then forgets the facets object so
     * isFacetsLoaded reports false until the next FacetsFilter event. If the type had no cached
     * facet, the map ends up holding null for it, and getFacet then returns that null instead of
     * falling back to selectFacet.
     */
    @Override
    public void applyFilter(FilterType filterType) {
        Facet facet = (Facet) this.facetsByType.get(filterType);
        this.facetsByType.clear();
        this.facetsByType.put(filterType, facet);
        this.facets = null;
    }

    /**
     * Returns true only on the first call after onCreate and false on every later one.
     */
    @Override
    public boolean hasSelections() {
        if (!this.firstLoad) {
            return false;
        }
        this.firstLoad = false;
        return true;
    }

    @Override
    public boolean isSearchActive() {
        return this.facetsFiltered;
    }

    @Override
    public boolean isFacetsLoaded() {
        return this.facets != null;
    }

    /** Takes the picked merchant as this screen's merchant and refreshes the tab badges. */
    @Override
    public void merchantSelectedAsDisplayNameInCallback(com.soltator.databasemanager.vivinomodels.Merchant merchant) {
        // Needs onCreate to have run, since both refresh steps use the tab layout and the
        // clear-all view it sets up.
        this.merchantId = merchant.id;
        updateTabBadges(this.tabLayout);
        updateClearAllVisibility();
    }

    /**
     * Identity check against the page the adapter last made primary, so only the visible page's
     * fragment answers true.
     */
    @Override
    public boolean handleFilterType(FilterTypeFragment fragment) {
        return fragment == this.pagerAdapter.currentFragment;
    }

    /**
     * Caches the facet for this type, which getFacet and isFilterEnabled use from then on, and
     * then hands work to the UI thread through runOnUiThread.
     */
    @Override
    public void updateFacet(FilterType facetName, Facet facet) {
        this.facetsByType.put(facetName, facet);
        runOnUiThread(new androidx.activity.m_2(this, 17));
    }

    /**
     * Get show number on the tabs
     *
     * @param filterType filter type
     * @return number of selected items of the filter type
     */
    @Override
    public int getSelectedNumberOfItems(FilterType filterType) {
        int count = 0;
        if (filterType != null) {
            // Counts come from the list sizes in search, with a null list counting as 0; ordinal 7
            // and any ordinal without a case return 0.
            switch (filterType.ordinal()) {
                case 0: {
                    return search.getWine_types() == null ? 0 : search.getWine_types().size();
                }
                case 1: {
                    return search.getCountry_codes() == null ? 0 : search.getCountry_codes().size();
                }
                case 2: {
                    return search.getGrape_ids() == null ? 0 : search.getGrape_ids().size();
                }
                case 3: {
                    return search.getWine_style_ids() == null ? 0 : search.getWine_style_ids().size();
                }
                // The taste tab counts each of the five taste values that is set, so it ranges
                // from 0 to 5.
                case 4: {
                    return (search.getAcidity() != null ? 1 : 0) +
                            (search.getFizziness() != null ? 1 : 0) +
                            (search.getIntensity() != null ? 1 : 0) +
                            (search.getSweetness() != null ? 1 : 0) +
                            (search.getTannin() != null ? 1 : 0);
                }
                case 5: {
                    return search.getRegion_ids() == null ? 0 : search.getRegion_ids().size();
                }
                case 6: {
                    return search.getBottle_size_ids() == null ? 0 : search.getBottle_size_ids().size();
                }
                // The special tab counts wsa and natural only when true, giving 0 to 2; wsa_year
                // is not counted.
                case 8: {
                    return (Boolean.TRUE.equals(search.getWsa()) ? 1 : 0) + (Boolean.TRUE.equals(search.getNatural()) ? 1 : 0);
                }
                case 9: {
                    return search.getWine_years() == null ? 0 : search.getWine_years().size();
                }
                case 10: {
                    return search.getFood_pairing_ids() == null ? 0 : search.getFood_pairing_ids().size();
                }
            }
        }
        return count;
    }

    /**
     * Jumps the pager back to its first page; does nothing while the pager field is still null.
     */
    @Override
    public void refreshFilters() {
        WrappingViewPager wrappingViewPager = this.viewPager;
        if (wrappingViewPager != null) {
            wrappingViewPager.setCurrentItem(0);
        }
    }

    /**
     * Returns the user's average rating for the item's entity from the maps filled in onCreate, or
     * null when the user rated nothing for it or the type has no rating map. Keys match how
     * onCreate boxed them: country codes as String, other ids as Long, so a Long id from getId
     * finds the entry put from cursor.getLong.
     */
    @Override
    public Float getSliderValue(FilterItem filterItem) {
        FilterType filterType = filterItem.filterType;
        Float fValueOf = null;
        if (filterType != null) {
            Object obj = filterItem.value;
            switch (filterType.ordinal()) {
                case 1:
                    String code = ((Country) obj).getCode();
                    HashMap map = this.countryRatings;
                    if (map.containsKey(code)) {
                        fValueOf = (Float) map.get(code);
                    }
                    return fValueOf;
                case 2:
                    Long id2 = ((Grape) obj).getId();
                    HashMap map2 = this.grapeRatings;
                    if (map2.containsKey(id2)) {
                        fValueOf = (Float) map2.get(id2);
                    }
                    return fValueOf;
                case 3:
                    Long id3 = ((WineStyle) obj).getId();
                    HashMap map3 = this.styleRatings;
                    if (map3.containsKey(id3)) {
                        fValueOf = (Float) map3.get(id3);
                    }
                    return fValueOf;
                case 5:
                    Long id4 = ((Region) obj).getId();
                    HashMap map4 = this.regionRatings;
                    if (map4.containsKey(id4)) {
                        fValueOf = (Float) map4.get(id4);
                    }
                    return fValueOf;
            }
        }
        return null;
    }

    /**
     * Reports the searching flag, which says whether the last list came from searchFacets, not
     * whether search holds filters.
     */
    @Override
    public boolean hasActiveFilters() {
        return this.searching;
    }

    /**
     * Appends one chip per volume in list order; a null list adds nothing.
     */
    public static void addVolumeItems(ArrayList arrayList, FilterType filterType, List list) {
        if (list != null) {
            for (Volume volume : (List<Volume>) list) {
                arrayList.add(new FilterItem(3, filterType, volume, volume.getName()));
            }
        }
    }

    /**
     * Appends a country chip for each row through countryItem; a null list adds nothing.
     */
    public static void addCountryItems(ArrayList arrayList, FilterType filterType, List list) {
        if (list != null) {
            for (Country country2 : (List<Country>) list) {
                arrayList.add(countryItem(country2, filterType));
            }
        }
    }

    /**
     * Adds a section heading (view type 2) only for a non-empty label, even when the list is
     * empty, then one chip per food with both icon variants chosen by food id.
     */
    public static void addFoodItems(ArrayList arrayList, FilterType filterType, List list, String label) {
        if (list != null) {
            if (!TextUtils.isEmpty(label)) {
                arrayList.add(new FilterItem(2, filterType, null, label));
            }
            for (Food food2 : (List<Food>) list) {
                FilterItem filterItem = new FilterItem(3, filterType, food2, food2.getName());
                filterItem.vectorIcon = ViewUtils.getFoodDrawableVector20(food2.getId());
                filterItem.whiteIcon = ViewUtils.getFoodDrawableWhite20(food2.getId());
                arrayList.add(filterItem);
            }
        }
    }

    /**
     * Like the food adder: a heading with the given drawable when the label is non-empty, then one
     * chip per grape in list order.
     */
    public static void addGrapeItems(ArrayList arrayList, FilterType filterType, List list, String str, androidx.vectordrawable.graphics.drawable.VectorDrawableCompat drawable) {
        if (list != null) {
            if (!TextUtils.isEmpty(str)) {
                FilterItem filterItem = new FilterItem(2, filterType, null, str);
                filterItem.drawable = drawable;
                arrayList.add(filterItem);
            }
            for (Grape grape2 : (List<Grape>) list) {
                arrayList.add(new FilterItem(3, filterType, grape2, grape2.getName()));
            }
        }
    }

    /**
     * One chip per region in list order, each valued by the Region entity; a null list adds
     * nothing.
     */
    public static void addRegionItems(ArrayList arrayList, FilterType filterType, List list) {
        if (list != null) {
            for (Region region2 : (List<Region>) list) {
                arrayList.add(new FilterItem(3, filterType, region2, region2.getName()));
            }
        }
    }

    /**
     * One chip per style in list order, each valued by the WineStyle entity; a null list adds
     * nothing.
     */
    public static void addStyleItems(ArrayList arrayList, FilterType filterType, List list) {
        if (list != null) {
            for (WineStyle wineStyle2 : (List<WineStyle>) list) {
                arrayList.add(new FilterItem(3, filterType, wineStyle2, wineStyle2.getName()));
            }
        }
    }

    /**
     * Chip for a country with its code copied onto countryCode, so rows can read the code without
     * casting the value.
     */
    public static FilterItem countryItem(Country country, FilterType filterType) {
        FilterItem filterItem = new FilterItem(3, filterType, country, country.getName());
        filterItem.countryCode = country.getCode();
        return filterItem;
    }

    /**
     * Sets up the whole screen. Without intent extras it closes at once through
     * supportFinishAfterTransition, and none of the fields below are set.
     */
    @Override
    public void onCreate(Bundle stateBundle) {
        super.onCreate(stateBundle);
        setContentView(R.layout.activity_filter_select);
        // Light status bar on a white background, so the status icons are drawn dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // A full search object under we_search is used as it is, so its list fields may still
            // be null; that is why later code checks every list for null.
            if (args.containsKey("we_search")) {
                this.search = (WineExplorerSearch) args.getSerializable("we_search");
            } else {
                // Otherwise the default search is the base: a list missing from the extras keeps
                // the default's list, or an empty one if that is null, while wsa, wsa_year,
                // natural, rating and the price bounds missing from the extras are reset to null.
                WineExplorerSearch searchBuilder = PriceRangeHelper.getDefaultSearch();
                if (args.containsKey("types")) {
                    searchBuilder.setWine_types((ArrayList) args.getSerializable("types"));
                }
                if (searchBuilder.getWine_types() == null) {
                    searchBuilder.setWine_types(new ArrayList());
                }
                if (args.containsKey("styles")) {
                    searchBuilder.setWine_style_ids((ArrayList) args.getSerializable("styles"));
                }
                if (searchBuilder.getWine_style_ids() == null) {
                    searchBuilder.setWine_style_ids(new ArrayList());
                }
                if (args.containsKey("regions")) {
                    searchBuilder.setRegion_ids((ArrayList) args.getSerializable("regions"));
                }
                if (searchBuilder.getRegion_ids() == null) {
                    searchBuilder.setRegion_ids(new ArrayList());
                }
                if (args.containsKey("countries")) {
                    searchBuilder.setCountry_codes((ArrayList) args.getSerializable("countries"));
                }
                if (searchBuilder.getCountry_codes() == null) {
                    searchBuilder.setCountry_codes(new ArrayList());
                }
                if (args.containsKey("grapes")) {
                    searchBuilder.setGrape_ids((ArrayList) args.getSerializable("grapes"));
                }
                if (searchBuilder.getGrape_ids() == null) {
                    searchBuilder.setGrape_ids(new ArrayList());
                }
                if (args.containsKey("foods")) {
                    searchBuilder.setFood_pairing_ids((ArrayList) args.getSerializable("foods"));
                }
                if (searchBuilder.getFood_pairing_ids() == null) {
                    searchBuilder.setFood_pairing_ids(new ArrayList());
                }
                if (args.containsKey("wine_years")) {
                    searchBuilder.setWine_years((ArrayList) args.getSerializable("wine_years"));
                }
                if (searchBuilder.getWine_years() == null) {
                    searchBuilder.setWine_years(new ArrayList());
                }
                if (args.containsKey("wsa")) {
                    searchBuilder.setWsa((Boolean) args.getSerializable("wsa"));
                } else {
                    searchBuilder.setWsa(null);
                }
                if (args.containsKey("wsa_year")) {
                    searchBuilder.setWsa_year((Integer) args.getSerializable("wsa_year"));
                } else {
                    searchBuilder.setWsa_year(null);
                }
                if (args.containsKey("natural")) {
                    searchBuilder.setNatural((Boolean) args.getSerializable("natural"));
                } else {
                    searchBuilder.setNatural(null);
                }
                if (args.containsKey("bottle_size_ids")) {
                    searchBuilder.setBottle_size_ids((ArrayList) args.getSerializable("bottle_size_ids"));
                }
                if (searchBuilder.getBottle_size_ids() == null) {
                    searchBuilder.setBottle_size_ids(new ArrayList());
                }
                if (args.containsKey("min_rating")) {
                    // Float extras are read with getFloat; a key holding a value of another type
                    // yields the default given here, 0 for rating and minimum price and
                    // Float.MAX_VALUE for the maximum.
                    searchBuilder.setAverage_rating(Float.valueOf(args.getFloat("min_rating", 0.0f)));
                } else {
                    searchBuilder.setAverage_rating(null);
                }
                if (args.containsKey("price_min")) {
                    searchBuilder.setPrice_range_minimum(Float.valueOf(args.getFloat("price_min", 0.0f)));
                } else {
                    searchBuilder.setPrice_range_minimum(null);
                }
                if (args.containsKey("price_max")) {
                    searchBuilder.setPrice_range_maximum(Float.valueOf(args.getFloat("price_max", Float.MAX_VALUE)));
                } else {
                    searchBuilder.setPrice_range_maximum(null);
                }
                this.search = searchBuilder;

            }
            // The red and white flags are read from the search only when the main filter is TYPE;
            // the search must be set by now, which both branches above ensure.
            if (args.containsKey("main_filter")) {
                this.mainFilter = (MainFilter) args.getSerializable("main_filter");
                if (MainFilter.TYPE.equals(this.mainFilter)) {
                    WineExplorerSearch wineExplorerSearch = this.search;
                    if (wineExplorerSearch != null && wineExplorerSearch.getWine_types() != null) {
                        for (WineType wineType : this.search.getWine_types()) {
                            if (WineType.RED.equals(wineType)) {
                                this.redSelected = true;
                            } else if (WineType.WHITE.equals(wineType)) {
                                this.whiteSelected = true;
                            }
                        }
                    }
                }
            }
            if (args.containsKey("ARG_EXPLORE_REQUEST_MODEL")) {
                this.exploreRequestModel = (SearchFilters) args.getSerializable("ARG_EXPLORE_REQUEST_MODEL");
            }
            if (args.containsKey("merchant_id")) {
                this.merchantId = args.getLong("merchant_id");
            }
            if (args.containsKey("ARG_RESULT_COUNT")) {
                this.resultCount = args.getInt("ARG_RESULT_COUNT");
            }
            // The views must be found before updateClearAllVisibility runs, because it writes to
            // clearAllView.
            this.clearAllView = findViewById(R.id.clear_all);
            this.doneView = findViewById(R.id.done);
            this.footerView = findViewById(R.id.footer);
            this.clearAllView.setOnClickListener(new app.ui3.ClickDispatcher(this, 6));
            updateClearAllVisibility();
            this.doneView.setOnClickListener(new app.listeners3.ClickDispatcher(this, 4));
            this.firstLoad = true;
            findViewById(R.id.clickable_view).setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 1));
            findViewById(R.id.clickable_view_2).setOnClickListener(new com.google.android.exoplayer2.ui.g_2(this, 5));
            // Shared FROM/JOIN/WHERE tail: the current user's vintages joined to their review,
            // vintage, wine and the wine's style. The user id is concatenated into the SQL text.
            String sqlQuery = " from USER_VINTAGE UV " + " JOIN REVIEW RV ON RV." + ReviewDao.Properties.Local_id.columnName + " = UV." + UserVintageDao.Properties.Review_id.columnName + " JOIN VINTAGE b ON UV." + UserVintageDao.Properties.Vintage_id.columnName + " = b." + VintageDao.Properties.Id.columnName +
                    " JOIN WINE c ON b." + VintageDao.Properties.Wine_id.columnName + " = c." + WineDao.Properties.Id.columnName + " JOIN WINE_STYLE d ON c." + WineDao.Properties.Style_id.columnName + " = d." + WineStyleDao.Properties.Id.columnName + " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId();

            Cursor cursor = null;
            try {
                // Average rating per style over reviewed vintages only, leaving out any review
                // rated 0.0: ratings 4.0, 3.0 and 0.0 on one style average to 3.5. Column 0 is the
                // style id and column 1 the average.
                String sql = "select d." + WineStyleDao.Properties.Id.columnName + ", AVG(RATING) " + (sqlQuery + " AND " + UserVintageDao.Properties.Review_id.columnName +
                        " IS NOT NULL AND " + UserVintageDao.Properties.Review_id.columnName + " NOT IN ( SELECT " + ReviewDao.Properties.Local_id.columnName +
                        " FROM REVIEW WHERE " + ReviewDao.Properties.Rating.columnName + " = 0.0 ) GROUP BY d." + WineStyleDao.Properties.Id.columnName);
                // Any failure is swallowed and leaves styleRatings with whatever rows were read,
                // so sliders just show no value; the finally block closes the cursor.
                cursor = DatabaseHelper.getInstance().database.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        long styleId = cursor.getLong(0);
                        float tRate = cursor.getFloat(1);
                        this.styleRatings.put(styleId, tRate);
                    }
                    cursor.close();
                }
            } catch (Exception exception) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }


            // Same tail with the wine's region in place of its style, giving average ratings per
            // region id with the same exclusions.
            sqlQuery = " from USER_VINTAGE UV " + " JOIN REVIEW RV ON RV." + ReviewDao.Properties.Local_id.columnName + " = UV." + UserVintageDao.Properties.Review_id.columnName + " JOIN VINTAGE b ON UV." + UserVintageDao.Properties.Vintage_id.columnName + " = b." + VintageDao.Properties.Id.columnName +
                    " JOIN WINE c ON b." + VintageDao.Properties.Wine_id.columnName + " = c." + WineDao.Properties.Id.columnName + " JOIN REGION d ON c." + WineDao.Properties.Region_id.columnName + " = d." + RegionDao.Properties.Id.columnName + " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId();

            Cursor cursorRegions = null;
            try {
                String sql = "select d." + RegionDao.Properties.Id.columnName + ", AVG(RATING) " + (sqlQuery + " AND " + UserVintageDao.Properties.Review_id.columnName +
                        " IS NOT NULL AND " + UserVintageDao.Properties.Review_id.columnName + " NOT IN ( SELECT " + ReviewDao.Properties.Local_id.columnName +
                        " FROM REVIEW WHERE " + ReviewDao.Properties.Rating.columnName + " = 0.0 ) GROUP BY d." + RegionDao.Properties.Id.columnName);
                cursorRegions = DatabaseHelper.getInstance().database.rawQuery(sql, null);
                if (cursorRegions != null) {
                    while (cursorRegions.moveToNext()) {
                        long regionId = cursorRegions.getLong(0);
                        float rating = cursorRegions.getFloat(1);
                        this.regionRatings.put(regionId, rating);
                    }
                    cursorRegions.close();
                }
            } catch (Exception exception) {
            } finally {
                if (cursorRegions != null) {
                    cursorRegions.close();
                }
            }


            // Country of each rated user vintage, from three branches joined by UNION: a non-empty
            // country correction or else the country of the wine's region; for wines whose region
            // id is empty, the country of the winery's region; and the country of the LIGHT_WINERY
            // row whose id equals the vintage's wine id. UNION drops rows identical in all four
            // columns, so a vintage whose country comes out the same from two branches is counted
            // once.
            String str5 = " ( SELECT UV." + UserVintageDao.Properties.Local_id.columnName
                    + ", IFNULL( C." + CorrectionsDao.Properties.Country.columnName + ", R." + RegionDao.Properties.Country.columnName + ") AS COUNTRY , UV."
                    + UserVintageDao.Properties.Review_id.columnName + ", RV." + ReviewDao.Properties.Rating.columnName

                    + " FROM USER_VINTAGE UV " + " JOIN REVIEW RV ON RV." + ReviewDao.Properties.Local_id.columnName
                    + " = UV." + UserVintageDao.Properties.Review_id.columnName + " JOIN VINTAGE V "
                    + " ON V." + VintageDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Vintage_id.columnName

                    + " JOIN WINE W "
                    + " ON W." + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName

                    + " LEFT JOIN REGION R "
                    + " ON R." + RegionDao.Properties.Id.columnName + " = W." + WineDao.Properties.Region_id.columnName

                    + " LEFT JOIN CORRECTIONS C "
                    + " ON C." + CorrectionsDao.Properties.UserVintageId.columnName + " = UV." + UserVintageDao.Properties.Local_id.columnName
                    + " AND C." + CorrectionsDao.Properties.Country.columnName + " != ''" + " "

                    + " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() + " "

                    + "UNION "

                    + " SELECT UV." + UserVintageDao.Properties.Local_id.columnName
                    + ", R." + RegionDao.Properties.Country.columnName
                    + ", UV." + UserVintageDao.Properties.Review_id.columnName + ", RV." + ReviewDao.Properties.Rating.columnName

                    + " FROM USER_VINTAGE UV " + " JOIN REVIEW RV ON RV." + ReviewDao.Properties.Local_id.columnName
                    + " = UV." + UserVintageDao.Properties.Review_id.columnName + " JOIN VINTAGE V "
                    + " ON V." + VintageDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Vintage_id.columnName

                    + " JOIN WINE W "
                    + " ON W." + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName

                    + " JOIN WINERY WR "
                    + " ON WR." + WineryDao.Properties.Id.columnName + " = W." + WineDao.Properties.Winery_id.columnName

                    + " LEFT JOIN REGION R "
                    + " ON R." + RegionDao.Properties.Id.columnName + " = WR." + WineryDao.Properties.Region_id.columnName

                    + " WHERE W." + WineDao.Properties.Region_id.columnName + " == ''" + " "
                    + " AND WR." + WineryDao.Properties.Region_id.columnName + " != ''" + " "
                    + " AND UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() + " "
                    + "UNION "
                    + " SELECT UV." + UserVintageDao.Properties.Local_id.columnName
                    + ", LW." + LightWineryDao.Properties.Country.columnName
                    + ", UV." + UserVintageDao.Properties.Review_id.columnName + ", RV." + ReviewDao.Properties.Rating.columnName


                    + " FROM USER_VINTAGE UV " + " JOIN REVIEW RV ON RV." + ReviewDao.Properties.Local_id.columnName
                    + " = UV." + UserVintageDao.Properties.Review_id.columnName + " JOIN VINTAGE V "
                    + " ON V." + VintageDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Vintage_id.columnName


                    + " JOIN LIGHT_WINERY LW "
                    + " ON LW." + LightWineryDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName
                    + " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() + " ) ";

            Cursor cursor2 = null;
            try {
                // Averages per country code after removing rows with no country, no review or a
                // review rated 0.0; column 0 is the code, column 1 the average.
                String finalQuery =
                        "SELECT COUNTRY, AVG(RATING) FROM " + (str5) +
                                " WHERE COUNTRY IS NOT NULL AND COUNTRY <> ''  AND " + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL AND " +
                                UserVintageDao.Properties.Review_id.columnName + " NOT IN ( SELECT " + ReviewDao.Properties.Local_id.columnName +
                                " FROM REVIEW WHERE " + ReviewDao.Properties.Rating.columnName + " = 0.0 ) GROUP BY COUNTRY ";

                cursor2 = DatabaseHelper.getInstance().database.rawQuery(finalQuery, null);
                if (cursor2 != null) {
                    while (cursor2.moveToNext()) {
                        String code = cursor2.getString(0);
                        float rating = cursor2.getFloat(1);
                        this.countryRatings.put(code, rating);
                    }
                    cursor2.close();
                }
            } catch (Exception ignored) {

            } finally {
                if (cursor2 != null) {
                    cursor2.close();
                }
            }

            Cursor cursorGrapes = null;
            try {
                // One row per rated user vintage and grape of its wine, with reviews rated 0.0
                // excluded in the join. When a GRAPE_TO_CORRECTIONS row matches the vintage's
                // local id, the corrected grape's name and id replace the wine's own; rows without
                // a grape id are dropped before averaging.
                String sqlQuery3 = "(SELECT UV." + UserVintageDao.Properties.Local_id.columnName +
                        ", CASE WHEN GTC." + GrapeToCorrectionsDao.Properties.CorrectionsId.columnName +
                        " IS NOT NULL THEN GC." + GrapeDao.Properties.Name.columnName +
                        " ELSE G." + GrapeDao.Properties.Name.columnName + " END AS NAME, CASE WHEN GTC." +
                        GrapeToCorrectionsDao.Properties.CorrectionsId.columnName + " IS NOT NULL THEN GC." + GrapeDao.Properties.Id.columnName +
                        " ELSE G." + GrapeDao.Properties.Id.columnName + " END AS ID, REV." + ReviewDao.Properties.Rating.columnName +
                        " FROM USER_VINTAGE UV JOIN VINTAGE V ON UV." +
                        UserVintageDao.Properties.Vintage_id.columnName + " = V." + VintageDao.Properties.Id.columnName +
                        " JOIN REVIEW REV ON UV." + UserVintageDao.Properties.Review_id.columnName + " = REV." +
                        ReviewDao.Properties.Local_id.columnName + " AND REV." + ReviewDao.Properties.Rating.columnName +
                        " != 0.0 JOIN WINE W ON V." + VintageDao.Properties.Wine_id.columnName + " = W." +
                        WineDao.Properties.Id.columnName +
                        " LEFT JOIN GRAPE_TO_WINE GTW ON W." + WineDao.Properties.Id.columnName + " = GTW." +
                        GrapeToWineDao.Properties.WineId.columnName +
                        " LEFT JOIN GRAPE G ON G." + GrapeDao.Properties.Id.columnName + " = GTW." +
                        GrapeToWineDao.Properties.GrapeId.columnName +
                        " LEFT JOIN GRAPE_TO_CORRECTIONS GTC ON GTC." + GrapeToCorrectionsDao.Properties.CorrectionsId.columnName +
                        " = UV." + UserVintageDao.Properties.Local_id.columnName +
                        " LEFT JOIN GRAPE GC ON GC." + GrapeDao.Properties.Id.columnName + " = GTC." +
                        GrapeToCorrectionsDao.Properties.GrapeId.columnName + " WHERE UV." +
                        UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() + " ) WHERE " +
                        GrapeDao.Properties.Id.columnName + " IS NOT NULL";
                // Average rating per grape id; a wine with two grapes adds its rating to both
                // grapes' averages.
                String finalQuery3 = "SELECT " + GrapeDao.Properties.Id.columnName +
                        ", AVG(RATING) FROM " + sqlQuery3 + " GROUP BY " +
                        GrapeDao.Properties.Id.columnName;

                cursorGrapes = DatabaseHelper.getInstance().database.rawQuery(finalQuery3, null);
                if (cursorGrapes != null) {
                    while (cursorGrapes.moveToNext()) {
                        long grapeId = cursorGrapes.getLong(0);
                        float rating = cursorGrapes.getFloat(1);
                        this.grapeRatings.put(grapeId, rating);
                    }
                    cursorGrapes.close();
                }
            } catch (Exception ignored) {
            } finally {
                if (cursorGrapes != null) {
                    cursorGrapes.close();
                }
            }

            // The tab list must be filled before the adapter is created, since getCount reads its
            // size.
            this.filterTypes.addAll(PriceRangeHelper.getFilterTypes(this.mainFilter, this.merchantId != 0L));

            this.tabLayout = (TabLayout) findViewById(R.id.filter_buttons);
            this.viewPager = (WrappingViewPager) findViewById(R.id.wrapping_view_pager);
            this.viewPager.setAnimationDuration(250L);
            this.pagerAdapter = new FilterPagerAdapter(getSupportFragmentManager(), this);
            this.viewPager.setAdapter(this.pagerAdapter);
            // setupWithViewPager creates one tab per adapter page with the adapter's titles, so
            // the loop below decorates tabs that already exist.
            this.tabLayout.setupWithViewPager(this.viewPager);
            for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
                TabLayout.Tab thisTab = this.tabLayout.getTabAt(i);
                // The custom view must be set before updateTabBadge, which looks up the badge
                // inside it. getFilterType(i) builds a throwaway fragment through getItem just to
                // read its filter_type argument.
                thisTab.setCustomView(R.layout.filter_tab_item2);
                updateTabBadge(getSelectedNumberOfItems(this.pagerAdapter.getFilterType(i)), thisTab, isFilterEnabled(i));
                int resId = -1;
                // Icon chosen by ordinal, one drawable per filter type; an ordinal without a case
                // leaves resId at -1.
                switch (this.pagerAdapter.getFilterType(i).ordinal()) {
                    case 0: {
                        resId = com.soltator.views.R.drawable.filter_type;
                        break;
                    }
                    case 1: {
                        resId = com.soltator.views.R.drawable.filter_country;
                        break;
                    }
                    case 2: {
                        resId = com.soltator.views.R.drawable.filter_grape;
                        break;
                    }
                    case 3: {
                        resId = com.soltator.views.R.drawable.filter_style;
                        break;
                    }
                    case 4: {
                        resId = com.soltator.views.R.drawable.filter_taste;
                        break;
                    }
                    case 5: {
                        resId = com.soltator.views.R.drawable.filter_region;
                        break;
                    }
                    case 6: {
                        resId = com.soltator.views.R.drawable.filter_bottle_size;
                        break;
                    }
                    case 7: {
                        resId = com.soltator.views.R.drawable.filter_merchant;
                        break;
                    }
                    case 8: {
                        resId = com.soltator.views.R.drawable.filter_special;
                        break;
                    }
                    case 9: {
                        resId = com.soltator.views.R.drawable.filter_vintage;
                        break;
                    }
                    case 10: {
                        resId = com.soltator.views.R.drawable.filter_pairing;
                        break;
                    }
                }
                thisTab.setIcon(resId);
            }
            // Optional start tab: its index in filterTypes is the tab index. A type not in the
            // list, or no extra at all, leaves the selection as setupWithViewPager made it.
            FilterType openFilter = (FilterType) getIntent().getSerializableExtra("ARG_SELECTED_FILTER_TYPE");
            if (openFilter != null) {
                int fType = this.filterTypes.indexOf(openFilter);
                if (fType != -1) {
                    TabLayout.Tab thisTab2 = this.tabLayout.getTabAt(fType);
                    if (thisTab2 != null) {
                        thisTab2.select();
                    }
                }
            }
            WrappingViewPager wrappingViewPager = this.viewPager;
            ViewPager.OnPageChangeListener listener;
            // Badges are refreshed when a swipe settles or goes idle (ViewPager states 2 and 0);
            // every scroll step and page change hides the keyboard.
            listener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int i2) {
                    if (i2 == 2 || i2 == 0) {
                        updateTabBadges(FilterSelectActivity.this.tabLayout);
                    }
                }

                @Override
                public void onPageScrolled(int i2, float f, int i3) {
                    FilterSelectActivity.this.clearSelections();
                }

                @Override
                public void onPageSelected(int i2) {
                    FilterSelectActivity.this.clearSelections();
                }
            };
            wrappingViewPager.addOnPageChangeListener(listener);
            // Enter transition: the pager slides in from the top (gravity 48 is Gravity.TOP) after
            // a 250 ms delay, and the footer fades in (mode 1 is Fade.IN).
            Slide slide = new Slide(48);
            slide.addTarget(this.viewPager).setInterpolator(new AccelerateInterpolator()).setDuration(250L).setStartDelay(250L);
            Fade fade = new Fade(1);
            fade.addTarget(this.footerView).setInterpolator(new AccelerateInterpolator()).setDuration(250L);
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(slide);
            transitionSet.addTransition(fade);
            // Ordering 1 is TransitionSet.ORDERING_SEQUENTIAL, so the footer fade starts only
            // after the pager slide ends.
            transitionSet.setOrdering(1);
            getWindow().setEnterTransition(transitionSet);
            // The shared-element enter transition gets a TransitionEndListener built with that
            // transition and the slide.
            Transition sharedElementTransition = getWindow().getSharedElementEnterTransition();
            sharedElementTransition.addListener(new TransitionEndListener(sharedElementTransition, slide));
        } else {
            // Without extras there is no search to edit, so the screen finishes, running the
            // return transition.
            supportFinishAfterTransition();
        }
    }

    /**
     * Delivered only while resumed, since registration happens in onResume and ends in onPause.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueEvent valueEvent) {
        this.resultCount = valueEvent.getValue();
    }

    /**
     * Unregisters before super, so no event reaches the activity once it stops being resumed.
     * Events posted while paused are missed, except sticky FacetsFilter events, whose latest value
     * is delivered again on the next register.
     */
    @Override
    public void onPause() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Registers after super; the sticky FacetsFilter subscriber receives the newest such event
     * straight away.
     */
    @Override
    public void onResume() {
        super.onResume();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * All regions ordered by country code, loaded once; this order becomes the order of the
     * country sections in the region list.
     */
    public final List<Region> getRegions() {
        if (this.regions == null) {
            org.greenrobot.greendao.query.QueryBuilder<Region> regionQueryBuilder = DatabaseHelper.getRegionDao2().queryBuilder();
            regionQueryBuilder.orderAsc(RegionDao.Properties.Country);
            this.regions = regionQueryBuilder.list();
        }
        return this.regions;
    }

    /**
     * Builds the years from the current one down to 1790 inclusive on the first call and returns
     * the same list afterwards, so it is never null.
     */
    public final List<Integer> getYears() {
        if (this.years == null) {
            this.years = new ArrayList();
            int year = Calendar.getInstance().get(Calendar.YEAR);
            do {
                this.years.add(Integer.valueOf(year));
                year--;
            } while (year >= 1790);
        }
        return this.years;
    }

    /**
     * All styles ordered by country code, loaded once; this order becomes the order of the country
     * sections in the style list.
     */
    public final List<WineStyle> getWineStyles() {
        if (this.wineStyles == null) {
            org.greenrobot.greendao.query.QueryBuilder<WineStyle> wineStyleQueryBuilder = DatabaseHelper.getWineStyleDao2().queryBuilder();
            wineStyleQueryBuilder.orderAsc(WineStyleDao.Properties.Country);
            this.wineStyles = wineStyleQueryBuilder.list();
        }
        return this.wineStyles;
    }

    /**
     * All countries ordered by name, loaded once; used for the all-countries section and for
     * countriesByCode.
     */
    public final List<Country> getCountries() {
        if (this.countries == null) {
            org.greenrobot.greendao.query.QueryBuilder<Country> countryQueryBuilder = DatabaseHelper.getCountryDao2().queryBuilder();
            countryQueryBuilder.orderAsc(CountryDao.Properties.Name);
            this.countries = countryQueryBuilder.list();
        }
        return this.countries;
    }

    /**
     * Null until the first non-empty search, then the terms of the latest one.
     */
    @Override
    public String[] getFilterNames() {
        return this.searchTerms;
    }

    /**
     * The 40 countries with the highest wine count, loaded once.
     */
    public final List<Country> getPopularCountries() {
        if (this.popularCountries == null) {
            org.greenrobot.greendao.query.QueryBuilder<Country> countryQueryBuilder = DatabaseHelper.getCountryDao2().queryBuilder();
            countryQueryBuilder.orderDesc(CountryDao.Properties.Wines_count);
            countryQueryBuilder.limit(40);
            this.popularCountries = countryQueryBuilder.list();
        }
        return this.popularCountries;
    }

    /**
     * Hides the keyboard, then swaps a new FilterTypeFragment into fragment_container with no
     * transition. commit() schedules the swap on the main thread, so the fragment is not attached
     * yet when this returns.
     */
    @Override
    public void onClick(View view, FilterType filterType) {
        clearSelections();
        this.filterTypeFragment = new FilterTypeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, this.filterTypeFragment, null);
        fragmentTransaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
    }

    /**
     * Returns the search field itself, the object every list builder and count reads.
     */
    @Override
    public WineExplorerSearch getWineExplorerSearch() {
        return this.search;
    }

    /**
     * Builds the full choice list for a type, with an optional heading row, and clears the
     * searching flag. Grouped lists are cached on first use and reused. Ordinals with no branch
     * here (4, 7 and 8) get an empty list.
     */
    public final ArrayList buildItems(FilterType filterType, boolean header) {
        searching = false;
        ArrayList items = new ArrayList();
        int ordinal = filterType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                if (ordinal != 9) {
                                    if (ordinal == 10) {
                                        // Pairing groups are queried together the first time, all
                                        // four or none; every group gets a heading row, even if
                                        // its query finds nothing.
                                        if (this.meatFoods == null && this.cheeseFoods == null && this.seafoodFoods == null && this.otherFoods == null) {
                                            ArrayList meatIds = new ArrayList(Arrays.asList(4L, 41L, 11L, 8L, 10L, 20L, 9L));
                                            org.greenrobot.greendao.query.QueryBuilder where = DatabaseHelper.getFoodDao2().queryBuilder();
                                            Property foodIdProp = FoodDao.Properties.Id;
                                            where.where(HashHelper.queryWithList(foodIdProp, meatIds), new org.greenrobot.greendao.query.WhereCondition[0]);
                                            this.meatFoods = where.list();
                                            ArrayList cheeseIds = new ArrayList(Arrays.asList(38L, 39L, 17L, 35L));
                                            org.greenrobot.greendao.query.QueryBuilder queryBuilderWhere = DatabaseHelper.getFoodDao2().queryBuilder();
                                            // Cheese and seafood use Property.in over the id
                                            // arrays, meat a condition from
                                            // HashHelper.queryWithList; each query returns rows in
                                            // database order, not the listed id order.
                                            org.greenrobot.greendao.query.WhereCondition conditionBuilder = foodIdProp.in(cheeseIds.toArray());
                                            org.greenrobot.greendao.query.WhereCondition[] queryConditionArr = new org.greenrobot.greendao.query.WhereCondition[0];
                                            queryBuilderWhere.where(conditionBuilder, queryConditionArr);
                                            this.cheeseFoods = queryBuilderWhere.list();
                                            ArrayList seafoodIds = new ArrayList(Arrays.asList(12L, 13L, 28L));
                                            org.greenrobot.greendao.query.QueryBuilder queryBuilderWhere2 = DatabaseHelper.getFoodDao2().queryBuilder();
                                            org.greenrobot.greendao.query.WhereCondition conditionBuilder2 = foodIdProp.in(seafoodIds.toArray());
                                            org.greenrobot.greendao.query.WhereCondition[] queryConditionArr2 = new org.greenrobot.greendao.query.WhereCondition[0];
                                            queryBuilderWhere2.where(conditionBuilder2, queryConditionArr2);
                                            this.seafoodFoods = queryBuilderWhere2.list();
                                            ArrayList list7 = new ArrayList();
                                            list7.addAll(meatIds);
                                            list7.addAll(cheeseIds);
                                            list7.addAll(seafoodIds);
                                            org.greenrobot.greendao.query.QueryBuilder queryBuilder111 = DatabaseHelper.getFoodDao2().queryBuilder();
                                            Object[] array8 = list7.toArray();
                                            // Every food not in one of the groups above
                                            StringBuilder sb7 = new StringBuilder(" NOT IN (");
                                            // One ? per grouped id, 14 in all (7 meat, 4 cheese, 3
                                            // seafood), giving NOT IN (?,?,…) with the ids bound
                                            // as values, so the last group is every other food.
                                            org.greenrobot.greendao.internal.SqlUtils.appendPlaceholders(sb7, array8.length);
                                            sb7.append(')');
                                            org.greenrobot.greendao.query.WhereCondition conditionBuilder3 = new org.greenrobot.greendao.query.WhereCondition.PropertyCondition(foodIdProp, sb7.toString(), array8);
                                            org.greenrobot.greendao.query.WhereCondition[] queryConditionArr3 = new org.greenrobot.greendao.query.WhereCondition[0];
                                            queryBuilder111.where(conditionBuilder3, queryConditionArr3);
                                            this.otherFoods = queryBuilder111.list();
                                        }
                                        addFoodItems(items, filterType, this.meatFoods, getString(R.string.meat_pairings));
                                        addFoodItems(items, filterType, this.cheeseFoods, getString(R.string.cheese_pairings));
                                        addFoodItems(items, filterType, this.seafoodFoods, getString(R.string.seafood_pairings));
                                        addFoodItems(items, filterType, this.otherFoods, getString(R.string.other_pairings));
                                    }
                                } else {
                                    // The heading is optional; then one chip per year from
                                    // getYears, newest first, valued by its Integer year.
                                    if (header) {
                                        items.add(new FilterItem(1, filterType, null, getString(R.string.search_vintages)));
                                    }
                                    if (getYears() != null) {
                                        Iterator it8 = getYears().iterator();
                                        while (it8.hasNext()) {
                                            int year4 = ((Integer) it8.next()).intValue();
                                            items.add(new FilterItem(3, filterType, Integer.valueOf(year4), Integer.toString(year4)));
                                        }
                                    }
                                }
                            } else {
                                // Volume rows are fetched once for the ids from
                                // ExploreApi.getVolumeIds() and then reused.
                                if (this.volumes == null) {
                                    org.greenrobot.greendao.query.QueryBuilder where3 = DatabaseHelper.getVolumeDao2().queryBuilder();
                                    where3.where(VolumeDao.Properties.Id.in(ExploreApi.getVolumeIds().toArray()), new org.greenrobot.greendao.query.WhereCondition[0]);
                                    this.volumes = where3.list();
                                }
                                List arrayList5 = this.volumes;
                                FilterType filterType7 = FilterType.BOTTLE_SIZE;
                                Facet facetSelectFacet = null;
                                if (this.facetsByType.containsKey(filterType7)) {
                                    facetSelectFacet = (Facet) this.facetsByType.get(filterType7);
                                }
                                // With a cached bottle-size facet the cached list itself is
                                // re-sorted by facet order, so that order carries into later
                                // calls; without one the database order stands. No heading row is
                                // added whatever header says.
                                if (facetSelectFacet != null) {
                                    Collections.sort(arrayList5, new VolumeFacetOrderComparator(facetSelectFacet, 0));
                                }
                                addVolumeItems(items, filterType7, arrayList5);
                            }
                        } else {
                            if (header) {
                                items.add(new FilterItem(1, filterType, null, getString(R.string.search_regions)));
                            }
                            // countriesByCode is shared with the style branch and built by
                            // whichever runs first.
                            if (this.countriesByCode == null && getCountries() != null) {
                                this.countriesByCode = new LinkedHashMap<>();
                                Iterator it2 = getCountries().iterator();
                                while (it2.hasNext()) {
                                    Country country = (Country) it2.next();
                                    this.countriesByCode.put(country.getCode(), country);
                                }
                            }
                            if (this.regionsByCountry == null && getRegions() != null) {
                                this.regionsByCountry = new LinkedHashMap<>();
                                Iterator it3 = getRegions().iterator();
                                while (it3.hasNext()) {
                                    Region region = (Region) it3.next();
                                    // Groups regions by country code in the order getRegions
                                    // returns them; the LinkedHashMap keeps that order for the
                                    // sections.
                                    if (!this.regionsByCountry.containsKey(region.getCountry())) {
                                        this.regionsByCountry.put(region.getCountry(), new ArrayList<>());
                                    }
                                    this.regionsByCountry.get(region.getCountry()).add(region);
                                }
                            }
                            if (this.countriesByCode != null && this.regionsByCountry != null) {
                                Iterator it4 = this.regionsByCountry.entrySet().iterator();
                                while (it4.hasNext()) {
                                    Map.Entry entry = (Map.Entry) it4.next();
                                    // A country section appears only when its code is a known
                                    // country and it has regions; regions under an unknown code
                                    // are left out. The heading (view type 2) carries the code.
                                    if (this.countriesByCode.get((String) entry.getKey()) != null && ((ArrayList<Region>) entry.getValue()).size() != 0) {
                                        FilterItem filterItem2 = new FilterItem(2, filterType, null, getString(R.string.regions_in_country, this.countriesByCode.get((String) entry.getKey()).getName()));
                                        filterItem2.countryCode = (String) entry.getKey();
                                        items.add(filterItem2);
                                        ArrayList arrayList7 = (ArrayList) entry.getValue();
                                        FilterType filterType8 = FilterType.REGION;
                                        Facet facetSelectFacet2 = null;
                                        if (this.facetsByType.containsKey(filterType8)) {
                                            facetSelectFacet2 = (Facet) this.facetsByType.get(filterType8);
                                        }
                                        // With a cached region facet, the country's cached region
                                        // list is re-sorted in place, so the new order persists.
                                        if (facetSelectFacet2 != null) {
                                            Collections.sort(arrayList7, new RegionFacetOrderComparator(facetSelectFacet2, 0));
                                        }
                                        ArrayList secrets = new ArrayList();
                                        Iterator it6 = arrayList7.iterator();
                                        while (it6.hasNext()) {
                                            Region region3 = (Region) it6.next();
                                            FilterItem filterItem12 = new FilterItem(3, filterType, region3, region3.getName());
                                            // Regions without a parent become chips; those with a
                                            // parent are gathered in secrets and placed behind one
                                            // show-all row (view type 4) whose value is that list
                                            // of chips. A country whose regions all have parents
                                            // shows its heading and only the show-all row.
                                            if (region3.getParent_id() == null) {
                                                items.add(filterItem12);
                                            } else {
                                                secrets.add(filterItem12);
                                            }
                                        }
                                        if (!secrets.isEmpty()) {
                                            items.add(new FilterItem(4, filterType, secrets, null));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (header) {
                            items.add(new FilterItem(1, filterType, null, getString(R.string.search_regional_styles)));
                        }
                        if (this.countriesByCode == null && getCountries() != null) {
                            this.countriesByCode = new LinkedHashMap<>();
                            for (Country display : getCountries()) {
                                this.countriesByCode.put(display.getCode(), display);
                            }
                        }
                        // stylesByCountry is built once, grouping by each style's country code in
                        // getWineStyles order.
                        if (this.stylesByCountry == null && getWineStyles() != null) {
                            this.stylesByCountry = new LinkedHashMap<>();
                            for (WineStyle style : getWineStyles()) {
                                if (!this.stylesByCountry.containsKey(style.getCountry())) {
                                    this.stylesByCountry.put(style.getCountry(), new ArrayList<WineStyle>());
                                }
                                this.stylesByCountry.get(style.getCountry()).add(style);
                            }
                        }
                        if (this.countriesByCode != null && this.stylesByCountry != null) {
                            for (Iterator<Map.Entry<String, ArrayList<WineStyle>>> it2 = this.stylesByCountry.entrySet().iterator(); it2.hasNext(); ) {
                                Map.Entry<String, ArrayList<WineStyle>> entry = it2.next();
                                // Countries missing from countriesByCode or with no styles get no
                                // section; each section heading (view type 2) carries the code.
                                if (this.countriesByCode.get(entry.getKey()) != null && entry.getValue().size() != 0) {
                                    FilterItem countryItem = new FilterItem(2, filterType, null, getString(R.string.styles_from_country, this.countriesByCode.get(entry.getKey()).getName()));
                                    countryItem.countryCode = entry.getKey();
                                    items.add(countryItem);
                                    FilterType filterType5 = FilterType.STYLE;
                                    Facet facetSelectFacet2 = null;
                                    if (this.facetsByType.containsKey(filterType5)) {
                                        facetSelectFacet2 = (Facet) this.facetsByType.get(filterType5);
                                    }
                                    // With a cached style facet the country's cached style list is
                                    // re-sorted in place before the chips are made.
                                    if (facetSelectFacet2 != null) {
                                        Collections.sort(entry.getValue(), new y2.s_2(facetSelectFacet2, 4));
                                    }
                                    // Up to three styles are listed as chips with no show-all row.
                                    // Beyond that the first three are chips and the rest ride in
                                    // the show-all row: five styles give three chips and a
                                    // show-all holding two.
                                    if (entry.getValue().size() <= 3) {
                                        for (WineStyle style : entry.getValue()) {
                                            items.add(new FilterItem(3, filterType, style, style.getName()));
                                        }
                                    } else {
                                        // Show the first three styles, the rest go behind "show all"
                                        ArrayList arrayList3 = new ArrayList();
                                        int i2 = 0;
                                        for (WineStyle wineStyle : entry.getValue()) {
                                            FilterItem filterItem = new FilterItem(3, filterType, wineStyle, wineStyle.getName());
                                            if (i2 < 3) {
                                                items.add(filterItem);
                                            } else {
                                                arrayList3.add(filterItem);
                                            }
                                            i2++;
                                        }
                                        items.add(new FilterItem(4, filterType, arrayList3, null));
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (header) {
                        items.add(new FilterItem(1, filterType, null, getString(R.string.search_grapes)));
                    }
                    // Top 40 grapes by wine count, then every grape by name, each under a heading
                    // with its own icon; a popular grape appears in both sections as separate
                    // items with different uniqueIds.
                    if (this.popularGrapes == null) {
                        org.greenrobot.greendao.query.QueryBuilder<Grape> grapeQueryBuilder = DatabaseHelper.getGrapeDao2().queryBuilder();
                        grapeQueryBuilder.orderDesc(GrapeDao.Properties.Wines_count);
                        grapeQueryBuilder.limit(40);
                        this.popularGrapes = grapeQueryBuilder.list();
                    }
                    // The heading icons are created anew on every call; only the grape lists are
                    // cached.
                    addGrapeItems(items, filterType, this.popularGrapes, getString(R.string.popular_grapes), androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.ic_popular_16, null));
                    if (this.allGrapes == null) {
                        org.greenrobot.greendao.query.QueryBuilder<Grape> grapeQueryBuilder2 = DatabaseHelper.getGrapeDao2().queryBuilder();
                        grapeQueryBuilder2.orderAsc(GrapeDao.Properties.Name);
                        this.allGrapes = grapeQueryBuilder2.list();
                    }
                    addGrapeItems(items, filterType, this.allGrapes, getString(R.string.all_grapes), androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.ic_trynewstyle_16, null));
                }
            } else {
                if (header) {
                    items.add(new FilterItem(1, filterType, null, getString(R.string.search_countries)));
                }
                // Countries come in a popular section (top 40 by wine count) and an all-countries
                // section by name, so popular countries appear twice.
                if (getPopularCountries() != null) {
                    items.add(new FilterItem(2, filterType, null, getString(R.string.filter_popular_countries)));
                    for (Country country : getPopularCountries()) {
                        items.add(countryItem(country, filterType));
                    }
                }
                if (getCountries() != null) {
                    items.add(new FilterItem(2, filterType, null, getString(R.string.filter_all_countries)));
                    for (Country country : getCountries()) {
                        items.add(countryItem(country, filterType));
                    }
                }
            }
        } else {
            // Every WineType is passed in and addWineTypeItems drops UNKNOWN; the heading flag is
            // not used for this type.
            WineType[] values = WineType.values();
            ArrayList list = new ArrayList(Arrays.asList(values));
            addWineTypeItems(items, list);
        }
        return items;
    }

    /**
     * Turns wine types into chips tagged TYPE, with labels from WineTypeLabels and both icon
     * variants; UNKNOWN is skipped. Each element is cast, so the list must hold only WineType
     * values.
     */
    public final void addWineTypeItems(ArrayList items, List wineTypes) {
        FilterType filterType = FilterType.TYPE;
        if (wineTypes != null) {
            for (Object item : wineTypes) {
                WineType wineType = (WineType) item;
                if (!WineType.UNKNOWN.equals(wineType)) {
                    String wineTypeName = WineTypeLabels.getLabel(wineType, getResources());
                    FilterItem filterItem = new FilterItem(3, filterType, wineType, wineTypeName);
                    filterItem.vectorIcon = ViewUtils.getWineTypeDrawable20(wineType);
                    filterItem.whiteIcon = ViewUtils.getWineTypeDrawableWhite20(wineType);
                    items.add(filterItem);
                }
            }
        }
    }

    /**
     * Position i indexes filterTypes. Types FacetUtils reports as not filterable are always
     * enabled; filterable ones need a facet, cached or picked from the facets object, with at
     * least one id.
     */
    public final boolean isFilterEnabled(int i) {
        FilterType filterType = (FilterType) this.filterTypes.get(i);
        if (FacetUtils.isFilterable(filterType)) {
            Facet facetSelectFacet = getFacet(filterType, false);
            if (facetSelectFacet == null) {
                return false;
            }
            List<String> list = facetSelectFacet.ids;
            if (list == null || list.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows clear-all only when the search holds a selection outside the screen's own main filter:
     * main filter ordinal 0 ignores wine types, 1 ignores styles, 2 ignores pairings. Opened for
     * types with only red chosen it stays hidden; adding a country shows it. Anything
     * ExploreApi.hasFilters reports also shows it.
     */
    public final void updateClearAllVisibility() {
        FilterType filterType = null;
        // Hidden first, so each call recomputes from scratch; with a null search it stays hidden.
        this.clearAllView.setVisibility(View.GONE);
        MainFilter mainFilter = this.mainFilter;
        if (mainFilter != null) {
            int ordinal = mainFilter.ordinal();
            if (ordinal == 0) {
                filterType = FilterType.TYPE;
            } else if (ordinal == 1) {
                filterType = FilterType.STYLE;
            } else if (ordinal == 2) {
                filterType = FilterType.PAIRING;
            }
        }
        if (this.search != null) {
            boolean hasSecondaryFilters = !((FilterType.TYPE.equals(filterType) || this.search.getWine_types() == null || this.search.getWine_types().isEmpty()) && (FilterType.STYLE.equals(filterType) || this.search.getWine_style_ids() == null || this.search.getWine_style_ids().isEmpty()) && ((FilterType.PAIRING.equals(filterType) || this.search.getFood_pairing_ids() == null || this.search.getFood_pairing_ids().isEmpty()) && ((this.search.getRegion_ids() == null || this.search.getRegion_ids().isEmpty()) && ((this.search.getWine_years() == null || this.search.getWine_years().isEmpty()) && ((this.search.getGrape_ids() == null || this.search.getGrape_ids().isEmpty()) && ((this.search.getCountry_codes() == null || this.search.getCountry_codes().isEmpty()) && (!Boolean.TRUE.equals(this.search.getWsa()) && !Boolean.TRUE.equals(this.search.getNatural()) && !ExploreApi.hasFilters(this.search) && (this.search.getBottle_size_ids() == null || this.search.getBottle_size_ids().isEmpty()))))))));
            if (hasSecondaryFilters) {
                this.clearAllView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-applies count and enablement to every tab; tab i maps to adapter page i, whose type is
     * read from a freshly made fragment.
     */
    public final void updateTabBadges(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab thisTab = tabLayout.getTabAt(i);
            updateTabBadge(getSelectedNumberOfItems(this.pagerAdapter.getFilterType(i)), thisTab, isFilterEnabled(i));
        }
    }

    /**
     * A filter change can alter any tab's count and the clear-all state, so both are refreshed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExploreApi.FilterChanged filterChanged) {
        updateTabBadges(this.tabLayout);
        updateClearAllVisibility();
    }

    /**
     * Sticky, so the newest event is also delivered on each onResume registration. The facets
     * always replace the stored ones, but only a filtered event refreshes facetsByType, and only
     * for filterable types with no selection; types with a selection keep their previous cached
     * facet.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FacetsFilter facetsFilter) {
        this.facets = facetsFilter.facets;
        this.facetsFiltered = facetsFilter.filtered;
        if (this.facetsFiltered) {
            Iterator it = this.filterTypes.iterator();
            while (it.hasNext()) {
                FilterType filterType = (FilterType) it.next();
                if (FacetUtils.isFilterable(filterType) && !FacetUtils.hasSelection(filterType, this.search)) {
                    this.facetsByType.put(filterType, FacetUtils.selectFacet(filterType, this.facets));
                }
            }
            // The visible page reloads facet results only when its own type has no selection in
            // its search filters.
            FilterTypeFragment fragment = this.pagerAdapter.currentFragment;
            if (fragment != null && !FacetUtils.hasSelection(fragment.filterType, fragment.searchFilters)) {
                FilterTypeFragment fragment2 = this.pagerAdapter.currentFragment;
                if (fragment2 != null) {
                    fragment2.loadFacetResults();
                }
            }
            updateTabBadges(this.tabLayout);
        }
    }

    /**
     * State pager adapter with one page per entry of filterTypes; it also remembers the primary
     * page so the activity can reach it.
     */
    public final class FilterPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public final Context context;
        public FilterTypeFragment currentFragment;

        public FilterPagerAdapter(FragmentManager childFragmentManager, Context context) {
            super(childFragmentManager);
            this.context = context;
        }

        /**
         * Builds a whole fragment through getItem only to read back its filter_type argument; for
         * ordinal 7 that is FilterType.MERCHANT.
         */
        public final FilterType getFilterType(int i) {
            FilterTypeFragment fragment = getItem(i);
            return (FilterType) fragment.getArguments().getSerializable("filter_type");
        }

        /**
         * Picks the page class by ordinal: 4 TasteFragment with the merchant id, 7
         * FilterMerchantFragment, 8 FilterSpecialFragment, anything else FilterTypeFragment with
         * the explore request model. The declared return type means the first three are
         * FilterTypeFragment subclasses.
         */
        @Override
        public final FilterTypeFragment getItem(int position) {
            Bundle bundle;
            int ordinal = ((FilterType) FilterSelectActivity.this.filterTypes.get(position)).ordinal();
            if (ordinal == 4) {
                FilterType filterType = (FilterType) FilterSelectActivity.this.filterTypes.get(position);
                long merchant_id = FilterSelectActivity.this.merchantId;
                bundle = new Bundle();
                bundle.putSerializable("filter_type", filterType);
                bundle.putLong("merchant_id", merchant_id);
                TasteFragment tasteFragment = new TasteFragment();
                tasteFragment.setArguments(bundle);
                return tasteFragment;
            } else if (ordinal != 7) {
                if (ordinal == 8) {
                    bundle = new Bundle();
                    bundle.putSerializable("filter_type", (FilterType) FilterSelectActivity.this.filterTypes.get(position));
                    FilterSpecialFragment fragment = new FilterSpecialFragment();
                    fragment.setArguments(bundle);
                    return fragment;
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("filter_type", (FilterType) FilterSelectActivity.this.filterTypes.get(position));
                    bundle.putSerializable("explore request model", FilterSelectActivity.this.exploreRequestModel);
                    FilterTypeFragment filterTypeFragment = new FilterTypeFragment();
                    filterTypeFragment.setArguments(bundle);
                    return filterTypeFragment;
                }
            } else {
                bundle = new Bundle();
                bundle.putSerializable("filter_type", FilterType.MERCHANT);
                FilterMerchantFragment filterMerchantFragment = new FilterMerchantFragment();
                filterMerchantFragment.setArguments(bundle);
                return filterMerchantFragment;
            }
        }

        @Override
        public final int getCount() {
            return FilterSelectActivity.this.filterTypes.size();
        }

        /**
         * Title is the filter's name from ExploreApi, formatted for this context by
         * NetworkUtils.formatTitle.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String name = ExploreApi.getFilterName(getFilterType(position));
            CharSequence title = NetworkUtils.formatTitle(name, this.context);
            return title;
        }

        /**
         * Records the primary page and, only when the position changes, resets its resultsLoaded
         * flag and asks it to load facet results; repeat calls for the same position skip the
         * reload.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object obj) {
            // Every page must be a FilterTypeFragment, or this cast throws.
            this.currentFragment = (FilterTypeFragment) obj;
            if (FilterSelectActivity.this.currentPosition != position) {
                FilterSelectActivity.this.currentPosition = position;

                FilterTypeFragment fragment = FilterSelectActivity.this.pagerAdapter.currentFragment;
                if (fragment != null) {
                    fragment.resultsLoaded = false;
                }
                if (fragment != null) {
                    fragment.loadFacetResults();
                }
            }
            // The base implementation runs later, posted on the pager
            FilterSelectActivity.this.viewPager.post(() -> super.setPrimaryItem(container, position, obj));
        }


    }

    /**
     * Row model for every filter list. The view type picks the layout: 1 search item used as the
     * top heading, 2 section heading, 3 chip, 4 show-all, 5 no-results. value holds the entity, an
     * Integer year, a WineType or, for show-all rows built by buildItems, a list of hidden chips;
     * label is the shown text.
     */
    public static final class FilterItem {
        public final Object value;
        public final FilterType filterType;
        public final String label;
        /**
         * Random per instance from the shared RANDOM, so items with equal value and label still
         * almost surely differ.
         */
        public final long uniqueId = FilterSelectActivity.RANDOM.nextLong();
        public String countryCode;
        public int layoutRes;
        public Integer vectorIcon;
        public Integer whiteIcon;
        public Drawable drawable;

        public FilterItem(int viewType, FilterType filterType, Object obj, String str) {
            // View type 0 throws a NullPointerException; any other type outside 1 to 5 leaves
            // layoutRes at 0.
            if (viewType == 0) {
                throw null;
            }
            switch (viewType) {
                case 1:
                    this.layoutRes = R.layout.filter_search_item;
                    break;
                case 2:
                    this.layoutRes = R.layout.filter_header_item;
                    break;
                case 3:
                    this.layoutRes = R.layout.filter_chip_item;
                    break;
                case 4:
                    this.layoutRes = R.layout.filter_show_all_item;
                    break;
                case 5:
                    this.layoutRes = R.layout.filter_no_wines_made_the_cut_item;
                    break;
            }
            this.filterType = filterType;
            this.value = obj;
            this.label = str;
        }
    }

}
